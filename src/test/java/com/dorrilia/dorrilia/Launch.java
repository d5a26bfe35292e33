package com.dorrilia.dorrilia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, as Android does it: Robolectric creates the App that the manifest names, then
 * the LAUNCHER activity is taken through create, start and resume. The backend is the one that
 * dorrilia.api.url names, else the stand-in started here. Prints what came of it. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        if (System.getProperty("dorrilia.api.url") == null) {
            Host.backend();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        WebView webView = activity.findViewById(R.id.mWebView);
        Host.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(dialog == null
                ? "started " + activityClass.getSimpleName() + ", web view loaded " + shadowOf(webView).getLastLoadedUrl()
                : "error dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
    }
}
