/*
 * Builds JavaScript calls on window.gameOwnerCommunication and runs them in the WebView registered
 * through setActiveWebView. The WebView is held only weakly, so a script is logged and dropped if
 * no WebView was set or it has been collected. Each evaluation is posted to the WebView's queue,
 * so callers on other threads can use these methods. executeAdCallback also sets
 * EasyGameActivity.shouldReloadWebViewWhenMovedToBackground.
 */
package com.dorrilia.dorrilia.presentation.manager

import android.util.Log
import android.webkit.WebView

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity

import java.lang.ref.WeakReference

import javax.inject.Inject

/**
 * Executes any javascript methods.
 *
 */
class JsExecutor @Inject
constructor() {

    // The weak reference keeps this injected object from holding the WebView, and the activity
    // that owns it, in memory.
    private var weakWebView: WeakReference<WebView>? = null
    private val TAG = "JsExecutor"

    fun setActiveWebView(webView: WebView) {
        this.weakWebView = WeakReference(webView)
    }

    fun executeSetVersion(version: String) {
        // For example, "1.2.2" becomes window.gameOwnerCommunication.setVersion("1.2.2").
        val value = "setVersion(\"$version\")"
        val script = String.format(GAME_OWNER_COMMUNICATION_TEMPLATE, value)
        evaluateJavascript(script)
    }

    fun executeSetState(state: Int) {
        val script = "window.gameOwnerCommunication.setState($state)"
        evaluateJavascript(script)
    }

    fun executeSetGameOwnerId(id: String) {
        evaluateJavascript("window.gameOwnerCommunication.setState(featureNumber)  - featureNumber = 1;")
        evaluateJavascript("window.gameOwnerCommunication.setOwnerId(\"$id\")")
    }

    fun executeAdCallback(method: String) {
        // Passing INTERSTITIAL_CLOSE gives
        // window.gameOwnerCommunication.adsInterstitial.onClose().
        val script = String.format(GAME_OWNER_COMMUNICATION_TEMPLATE, method)
        Log.d(TAG, "executeAdCallback: $script")
        evaluateJavascript(script)
        // The flag is set even when no WebView was available to run the script.
        EasyGameActivity.shouldReloadWebViewWhenMovedToBackground = true
    }

    private fun evaluateJavascript(script: String) {
        Log.d(TAG, "evaluateJavascript() called with: script = [$script]")
        val webView = weakWebView?.get()
        if (webView == null) {
            Log.e(TAG, "evaluateJavascript: Error. WebView is null")
            return
        }

        // WebView.evaluateJavascript has to run on the UI thread, which post ensures, and the
        // result is discarded because the callback is null.
        webView.post { webView.evaluateJavascript(script, null) }
    }

    companion object {

        private const val GAME_OWNER_COMMUNICATION_TEMPLATE = "window.gameOwnerCommunication.%s"

        /**
         * GtzEventHandler passes this value to executeSetState when it answers GET_ME_OWNER_ID.
         */
        const val STATE_ADS_ENABLED = 1

        const val INTERSTITIAL_CLOSE = "adsInterstitial.onClose()"
        const val INTERSTITIAL_SUCCESS = "adsInterstitial.onSuccess()"
        const val INTERSTITIAL_ERROR = "adsInterstitial.onError()"

        const val REWARDED_CLOSE = "adsRewarded.onClose()"
        const val REWARDED_SUCCESS = "adsRewarded.onSuccess()"
        const val REWARDED_ERROR = "adsRewarded.onError()"
    }
}
