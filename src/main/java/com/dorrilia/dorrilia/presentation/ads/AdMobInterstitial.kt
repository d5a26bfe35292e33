/*
 * Wraps one AdMob interstitial for the JS side: create builds the ad from a weakly held context,
 * load requests it, and show displays it or reports INTERSTITIAL_ERROR through JsExecutor. The
 * listener reports close and failure back to JS and reloads after each close. On a load failure it
 * hands off to BaseAd's retry schedule.
 */
package com.dorrilia.dorrilia.presentation.ads

import android.content.Context
import android.util.Log

import com.dorrilia.dorrilia.R
import com.dorrilia.dorrilia.presentation.manager.JsExecutor
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.lang.ref.WeakReference

class AdMobInterstitial : BaseAd() {

    private val TAG = AdMobInterstitial::class.java.simpleName
    private var interstitialAd: InterstitialAd? = null
    /**
     * Held weakly so the ad wrapper does not keep the context alive. If the context is gone during
     * creation, interstitialAd stays null, so load does nothing and show reports an error.
     */
    private var weakContext: WeakReference<Context>? = null
    private var jsExecutor: JsExecutor? = null

    private val interstitialAdListener = object : AdListener() {


        override fun onAdFailedToLoad(errorCode: Int) {

            Log.d(TAG, "onAdFailedToLoad() called with: errorCode = [$errorCode]")

            jsExecutor?.executeAdCallback(JsExecutor.INTERSTITIAL_ERROR)
            // Schedules load again after 5000 ms times the factor for currentAttempt; for example,
            // attempt 2 waits 50 s. Retries stop after five attempts.
            launchRetry()
        }

        override fun onAdOpened() {
            // Do nothing.
        }

        override fun onAdClosed() {
            jsExecutor?.executeAdCallback(JsExecutor.INTERSTITIAL_SUCCESS)
            load()
        }

        override fun onAdLoaded() {
            // Resetting the counter makes the next failure start again at the shortest delay of 5
            // s.
            currentAttempt = 0
        }
    }

    /**
     * Only builds the ad; load must be called afterwards, or show will find nothing loaded and
     * report an error.
     */
    override fun create(context: Context, jsExecutor: JsExecutor) {
        this.jsExecutor = jsExecutor
        weakContext = WeakReference<Context>(context)
        createInterstitialAd()
    }

    override fun show() {
        // The parent call stops the web view from reloading when the ad moves the app to the
        // background.
        super.show()

        // Show ad if interstitialAd has been loaded, otherwise log a message indicating that the interstitial
        // is not ready yet and trigger callback to JS side.
        if (interstitialAd != null && interstitialAd!!.isLoaded) {
            interstitialAd?.show()
        } else {
            Log.d(TAG, "show: Interstitial is not loaded yet!")
            jsExecutor?.executeAdCallback(JsExecutor.INTERSTITIAL_ERROR)
        }
    }

    override fun load() {
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    private fun createInterstitialAd() {
        val context = weakContext?.get()
        if (context == null) {
            Log.e(TAG, "createInterstitialAd: Failed. Context is null.")
            return
        }

        interstitialAd = InterstitialAd(context)
        interstitialAd?.adUnitId = context.getString(R.string.ad_unit_id_interstitial)
        interstitialAd?.adListener = interstitialAdListener
    }
}
