/*
 * Checks how the activity's web view clients route links. Untrusted https links are handed to a
 * browsable activity and not loaded, while play.example links load in place. A custom-scheme
 * redirect is rewritten into an https URL and loaded. A popup window opens as a second web view on
 * top of the container and is removed once a close URL finishes loading.
 */
package com.dorrilia.dorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtBackend() throws Exception {
        Host.backend();
    }

    @Test
    public void untrustedLinkGoesToAnotherAppAndIsNotLoaded() {
        // Registers a browser activity for https VIEW intents, so the hand-off has a target to
        // resolve to.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        EasyGameActivity activity = Host.launch(null).get();
        WebView webView = Host.webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/news"));
        Intent handedOn = shadowOf(app).getNextStartedActivity();
        assertEquals("https://elsewhere.example/news", handedOn.getDataString());
        assertTrue(handedOn.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Trusted addresses inside the query do not count; the link's own host decides, so this
        // link also leaves the app.
        String namingTrustedAddresses = "https://elsewhere.example/?next=https://games.example&via=https://m.facebook.com";
        assertTrue(client.shouldOverrideUrlLoading(webView, namingTrustedAddresses));
        assertEquals(namingTrustedAddresses, shadowOf(app).getNextStartedActivity().getDataString());

        // play.example is the host the backend was started with, so false here means the web view
        // loads the link itself and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://play.example/game/5"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void customSchemeRedirectIsLoadedInPlace() {
        EasyGameActivity activity = Host.launch(null).get();
        WebView webView = Host.webView(activity);

        // The redirect parameter is URL-decoded and becomes the base URL. orderId, orderStatusId
        // and paymentSessionId are appended in that order, followed by mobileApp=android. The
        // result true means the web view does not load the custom-scheme URL itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "dorrilia://payment?redirect=https%3A%2F%2Fplay.example%2Fdone&orderId=1&orderStatusId=2&paymentSessionId=3"));

        assertEquals("https://play.example/done?orderId=1&orderStatusId=2&paymentSessionId=3&mobileApp=android",
                Host.loadedUrl(activity));
    }

    @Test
    public void popupOpensInItsOwnWebViewAndClosesOnCloseUrl() {
        EasyGameActivity activity = Host.launch(null).get();
        WebView webView = Host.webView(activity);
        FrameLayout container = activity.findViewById(R.id.mContainer);
        // onCreateWindow expects a message whose obj is a WebViewTransport, and the app hands back
        // the new web view through it.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;

        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        WebView popup = transport.getWebView();
        assertEquals(popup, container.getChildAt(container.getChildCount() - 1));

        WebViewClient popupClient = shadowOf(popup).getWebViewClient();
        // A URL that does not close the popup leaves it as the topmost child, while one starting
        // with the close-dialog prefix removes it.
        popupClient.onPageFinished(popup, Constants.FB_URL_MOBILE + "/login");
        assertEquals(popup, container.getChildAt(container.getChildCount() - 1));

        popupClient.onPageFinished(popup, Constants.FB_URL_FOR_CLOSE_DIALOG + "?state=1");
        assertEquals(-1, container.indexOfChild(popup));
    }

    @Test
    public void popupClosesOnlyOnUrlsStartingWithACloseUrl() {
        // Only the URL's prefix counts, so a close URL inside a query string does not close the
        // popup.
        assertTrue(Utils.shouldClosePopView(Constants.FB_URL_FOR_SHARING + "?id=2"));
        assertFalse(Utils.shouldClosePopView("https://play.example/?next=" + Constants.FB_URL_FOR_CLOSE_POPUP));
    }
}
