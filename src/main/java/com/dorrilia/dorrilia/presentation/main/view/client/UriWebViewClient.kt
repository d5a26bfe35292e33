/*
 * Decides how each WebView navigation is handled and tidies up when a page finishes loading. Both
 * shouldOverrideUrlLoading overloads go through shouldOverrideLoading, which checks in order for a
 * custom-scheme redirect, the app host, the two Facebook mobile origins, and then
 * activity.isInternalSource. Its answer decides whether the WebView loads the URL itself or the
 * URL is rewritten or sent to Utils.handleExternalUri. Several of these paths, and onPageFinished,
 * call WebPopViewResolver.removePopView. The progress bar is hidden as soon as a page becomes
 * visible.
 */
package com.dorrilia.dorrilia.presentation.main.view.client

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.dorrilia.dorrilia.Constants
import com.dorrilia.dorrilia.R
import com.dorrilia.dorrilia.Utils
import com.dorrilia.dorrilia.global.UrlHelper
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity

/**
 * Has to handle links in iframe that
 * opens in browser (see: Utils.handleExternalUri).
 *
 * @param activity Needs activity reference cause invokes activity.isInternalSource(String)
 * method before handle Uri.
 */
class UriWebViewClient(private val activity: EasyGameActivity,
        private val progressBar: ProgressBar) : WebViewClient() {

    private val TAG = UriWebViewClient::class.java.simpleName

    @SuppressLint("NewApi")
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only logs the failure; the load is not retried and nothing is shown to the user.
        Log.d(TAG, "onReceivedError() called with: view = [$view], request = [$request], error = [${error.description}]")
    }

    /**
     * Older platform versions call this String overload and newer ones call the request overload,
     * so both must share the same routing.
     */
    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return shouldOverrideLoading(url, view)
    }

    @SuppressLint("NewApi")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url: String = request.url.toString()
        return shouldOverrideLoading(url, view)
    }

    @SuppressLint("NewApi")
    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        // Hiding the bar here, when the new content is about to be drawn, is earlier than waiting
        // for onPageFinished.
        progressBar.visibility = ProgressBar.INVISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (Utils.shouldClosePopView(url)) {
            WebPopViewResolver.getInstance().removePopView()
            // After the pop view is removed, the main view is sent back to the host URL with the
            // wrapped-app parameter appended.
            view.loadUrl(Constants.URL_HOST + Constants.WRAPPED_APP_PARAMETER)
        } else {
            super.onPageFinished(view, url)
        }
    }

    /**
     * Check which Url was in onShouldOverrideUrlLoading,
     * handle it.
     */
    private fun shouldOverrideLoading(url: String, webView: WebView): Boolean {
        // Returning false lets the WebView load the URL itself; true is returned once the URL has
        // been loaded in its rewritten form or handed to Utils.handleExternalUri.
        var needStopWebView = false
        val uri = Uri.parse(url)
        val origin = "${uri.scheme}://${uri.host}"
        // The custom-scheme check comes first, so such URLs never reach the origin comparisons
        // below.
        if (containsCustomSchemeRedirect(uri)) {
            handleCustomSchemeRedirectUrl(uri, webView)
            needStopWebView = true
        } else if (origin == Constants.URL_HOST) {
            WebPopViewResolver.getInstance().removePopView()
        } else if (origin != Constants.FB_URL_MOBILE && origin != Constants.FB_URL_MOBILE_FULL) {
            // Internal sources also fall through with false; only other URLs are handed off and
            // stop the WebView.
            if (!activity.isInternalSource(url)) {
                WebPopViewResolver.getInstance().removePopView()
                Utils.handleExternalUri(url, activity)
                needStopWebView = true
            }
        }
        return needStopWebView
    }

    private fun containsCustomSchemeRedirect(uri: Uri): Boolean {
        return uri.scheme == activity.getString(R.string.custom_scheme_eg)
    }

    private fun handleCustomSchemeRedirectUrl(uri: Uri, webView: WebView) {
        val redirectUri = UrlHelper.createRedirectUri(uri)
        // The rewritten URI is loaded in the same WebView, and the caller returns true to cancel
        // the original navigation.
        webView.loadUrl(redirectUri.toString())
    }
}
