/*
 * Robolectric tests of how EasyGameActivity starts: each test launches a fresh activity through
 * Host.launch, with a null intent or a VIEW intent carrying a link, then checks which URL its
 * WebView loaded, which JavaScript bridges it registered, its full-screen flag, its error dialog
 * and its back key. Two tests point the app at a backend that refuses connections or answers with
 * an error, by setting the JVM-wide property dorrilia.api.url before launching. The other tests
 * use play.example as the trusted host and expect "mobileApp=android" as the last query parameter
 * of every page loaded.
 */
package com.dorrilia.dorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dorrilia.dorrilia.global.UrlHelper;
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String START_PAGE = "https://play.example?mobileApp=android";

    /**
     * Runs before each test, so each launch starts after Host.backend(); the error tests set
     * dorrilia.api.url after it, so their address is the one set last when the activity launches.
     */
    @Before
    public void pointAtBackend() throws Exception {
        Host.backend();
    }

    @Test
    public void startShowsFullScreenWebViewWithBridgesAndLoadsStartPage() {
        // A null intent carries no deep link, so the start page is expected.
        EasyGameActivity activity = Host.launch(null).get();
        WebView webView = Host.webView(activity);

        assertEquals(START_PAGE, Host.loadedUrl(activity));
        assertNotNull(shadowOf(webView).getJavascriptInterface("platformEvents"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("GTZAndroidJsInterface"));
        // FLAG_FULLSCREEN is one bit of the flags mask, so it is tested by masking rather than by
        // equality.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void backendDownShowsErrorDialogWhoseOkClosesTheActivity() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free loopback port; closing the socket at the end of the
        // try leaves that port with nothing listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("dorrilia.api.url", "http://127.0.0.1:" + closedPort);

        EasyGameActivity activity = Host.launch(null).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Application Error", shadowOf(dialog).getTitle().toString());
        // Showing the dialog alone must not finish the activity; only its positive button does.
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is checked only after the main looper has run the work queued for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(null, Host.loadedUrl(activity));
    }

    @Test
    public void backendAnsweringAnErrorShowsErrorDialog() throws Exception {
        // A server with no contexts answers every request with 404, so the backend is reachable
        // but replies with an error.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        try {
            System.setProperty("dorrilia.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
            EasyGameActivity activity = Host.launch(null).get();
            assertEquals("Application Error",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertEquals(null, Host.loadedUrl(activity));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void customSchemeDeepLinkLoadsItsRedirectWithParameters() {
        // Uri.encode keeps the redirect's ":" and "/" inside the redirect value instead of
        // splitting the query.
        Uri link = Uri.parse("dorrilia://payment?redirect=" + Uri.encode("https://play.example/shop")
                + "&orderId=7&orderStatusId=2&paymentSessionId=s1");
        EasyGameActivity activity = Host.launch(new Intent(Intent.ACTION_VIEW, link)).get();

        // The redirect becomes the base, the link's other parameters follow in their order, and
        // mobileApp=android comes last.
        assertEquals("https://play.example/shop?orderId=7&orderStatusId=2&paymentSessionId=s1&mobileApp=android",
                Host.loadedUrl(activity));
    }

    @Test
    public void httpsDeepLinkIsLoadedOnlyWhenItsHostIsTrusted() {
        Intent trusted = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.example/game/3"));
        assertEquals("https://play.example/game/3?mobileApp=android", Host.loadedUrl(Host.launch(trusted).get()));

        Intent untrusted = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/game/3"));
        assertEquals(START_PAGE, Host.loadedUrl(Host.launch(untrusted).get()));

        // The trusted host appears only in the path and query here, so this checks that the host
        // itself is compared, not the text of the URL.
        Intent namingTrustedHost = new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/play.example?from=play.example"));
        assertEquals(START_PAGE, Host.loadedUrl(Host.launch(namingTrustedHost).get()));
    }

    @Test
    public void internalSourceNeedsATrustedHostAndNoIntentScheme() {
        EasyGameActivity activity = Host.launch(null).get();

        assertTrue(activity.isInternalSource("https://play.example/game"));
        assertFalse(activity.isInternalSource("https://elsewhere.example/game"));
        // A host that merely begins with the trusted host is rejected.
        assertFalse(activity.isInternalSource("https://play.example.elsewhere.example/game"));
        // The intent scheme is refused even though its host is the trusted one.
        assertFalse(activity.isInternalSource("intent://play.example/game#Intent;scheme=https;end"));
    }

    @Test
    public void redirectUriIsTheLinkItselfWithoutRedirectParameter() {
        Uri link = Uri.parse("dorrilia://payment?orderId=7");
        // With no redirect parameter the link comes back equal to itself.
        assertEquals(link, UrlHelper.INSTANCE.createRedirectUri(link));
    }

    @Test
    public void backKeyGoesBackInWebHistoryWhileItCan() {
        EasyGameActivity activity = Host.launch(null).get();
        WebView webView = Host.webView(activity);
        // The host's part: a touched WebView takes focus and keeps its history. Robolectric's
        // WebView provider gives neither, so the focus is handed to the view as the real one does.
        ReflectionHelpers.callInstanceMethod(View.class, webView, "handleFocusGainInternal",
                ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
        // With history to go back to, back must call goBack once and keep the activity open.
        shadowOf(webView).setCanGoBack(true);

        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Once the history is spent, back must not call goBack again (the count stays 1) and must
        // finish the activity.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
