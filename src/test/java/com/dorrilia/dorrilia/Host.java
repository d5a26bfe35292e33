package com.dorrilia.dorrilia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The host's part in the tests: the backend on this machine, the system starting the activity. */
final class Host {

    private static Backend backend;

    private Host() {
    }

    /** Starts the backend stand-in once and points the app at it. */
    static Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start(0, "play.example");
        }
        System.setProperty("dorrilia.api.url", backend.url());
        return backend;
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity as the system does and waits for the backend's answer to take effect. */
    static ActivityController<EasyGameActivity> launch(Intent intent) {
        ActivityController<EasyGameActivity> controller =
                Robolectric.buildActivity(EasyGameActivity.class, intent).setup();
        waitFor(() -> loadedUrl(controller.get()) != null || ShadowDialog.getLatestDialog() != null);
        return controller;
    }

    static WebView webView(EasyGameActivity activity) {
        return activity.findViewById(R.id.mWebView);
    }

    static String loadedUrl(EasyGameActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }
}
