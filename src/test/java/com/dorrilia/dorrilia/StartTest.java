package com.dorrilia.dorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void pointAtBackend() throws Exception {
        Host.backend();
    }

    @Test
    public void startShowsFullScreenWebViewWithBridgesAndLoadsStartPage() {
        EasyGameActivity activity = Host.launch(null).get();
        WebView webView = Host.webView(activity);

        assertEquals("https://play.example?mobileApp=android", Host.loadedUrl(activity));
        assertNotNull(shadowOf(webView).getJavascriptInterface("platformEvents"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("GTZAndroidJsInterface"));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
