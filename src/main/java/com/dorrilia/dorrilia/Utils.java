package com.dorrilia.dorrilia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

/**
 * Class represents some methods for different functionality in common case
 */
public class Utils {

    private Utils() {}


    /**
     * Method that displays error dialog with custom parameters
     *
     * @param activity      Activity
     * @param title         Title of dialog
     * @param message       Message of dialog
     * @param buttonMessage Button message of dialog
     * @param exit          If need to finish activity
     */
    public static void displayError(final Activity activity, final String title, final String message,
                                    final String buttonMessage, final boolean exit) {
        // Posted to the UI thread so callers on any thread can show the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setTitle(title);
                    // Only the button can close the dialog, so the exit path always runs through
                    // onClick.
                    builder.setCancelable(false);
                    builder.setPositiveButton(buttonMessage, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (exit) {
                                activity.finish();
                            }
                        }
                    });

                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    // Any failure while building or showing the dialog finishes the activity, even
                    // when exit is false.
                    activity.finish();
                }
            }
        });
    }

    /**
     * Checks network state
     *
     * @param activity Activity
     * @return True if network is connected. False otherwise
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * Method for initial web view setting
     *
     * @param currentWebView Web view to setup
     */
    public static void configureWebViewSettings(WebView currentWebView) {
        WebSettings webSettings = currentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows on, window.open calls go to the WebChromeClient's onCreateWindow
        // instead of loading in this view. This is what lets Facebook popups get their own web
        // view.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    /**
     * Check if web view need to close pop view. Used from Facebook interactions web view
     *
     * @param url Url to check
     * @return True if url represents event of closing pop view. False otherwise
     */
    public static boolean shouldClosePopView(String url) {
        // url must be non-null, since startsWith is called on it. The loop stops at the first
        // matching prefix.
        boolean shouldClosePopW = false;
        for (String closePopWUrl : Constants.URLS_TO_CLOSE_POP_VIEW) {
            if (url.startsWith(closePopWUrl)) {
                shouldClosePopW = true;
                break;
            }
        }
        return shouldClosePopW;
    }

    /**
     * Try to open deep link.
     *
     * @param url      Url to deep link
     * @param activity Current Activity
     */
    public static void handleExternalUri(final String url, final Activity activity) {
        try {
            // Accepts both intent: and android-app: URIs. A malformed URI throws here and is
            // logged by the catch below.
            Intent applicationIntent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
            applicationIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the target is picked only by intent filters
            // that accept the BROWSABLE category, not by an explicit class named in the URI.
            applicationIntent.setComponent(null);
            applicationIntent.setSelector(null);
            // Required because the activity is started from the application context, not from an
            // Activity.
            applicationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> check = activity.getApplicationContext()
                    .getPackageManager().queryIntentActivities(applicationIntent,
                            PackageManager.GET_SIGNATURES);
            // When no activity resolves the intent, the method returns silently and the link is
            // not opened.
            if (check == null || check.size() == 0) {
                return;
            }
            activity.getApplicationContext().startActivity(applicationIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
