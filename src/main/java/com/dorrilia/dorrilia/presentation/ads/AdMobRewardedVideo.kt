package com.dorrilia.dorrilia.presentation.ads

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.dorrilia.dorrilia.R
import com.dorrilia.dorrilia.presentation.manager.JsExecutor
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import java.lang.ref.WeakReference

/**
 * Rewarded video ad. JavaScript gets onSuccess when the reward is granted, onClose if the ad
 * closes without it, and onError on a load failure or when nothing is loaded.
 */
class AdMobRewardedVideo : BaseAd() {

    private val TAG = AdMobRewardedVideo::class.java.simpleName
    private var rewardedVideoAd: RewardedVideoAd? = null
    private var weakContext: WeakReference<Context>? = null
    private var jsExecutor: JsExecutor? = null

    /** Holds the boolean value whether Rewarded Reward has been given or not */
    private var isRewarded = false

    private val rewardedAdListener = object : RewardedVideoAdListener {

        override fun onRewardedVideoAdLoaded() {
            currentAttempt = 0
        }

        override fun onRewardedVideoAdOpened() {
            // Do nothing for now.
        }

        override fun onRewardedVideoStarted() {
            // Do nothing for now.
        }

        override fun onRewardedVideoAdClosed() {

            Log.d(TAG, "onRewardedVideoAdClosed: ")

            // We only need to trigger JS callback to notify user that he didn't get any reward by
            // closing the rewarded ad immaturely. A callback to give reward has been triggered before this event.
            if (!isRewarded) jsExecutor?.executeAdCallback(JsExecutor.REWARDED_CLOSE)

            // Load next ad after we close the previous one.
            load()
        }

        override fun onRewarded(rewardItem: RewardItem) {

            Log.d(TAG, "onRewarded: ")

            isRewarded = true
            jsExecutor?.executeAdCallback(JsExecutor.REWARDED_SUCCESS)
        }

        override fun onRewardedVideoAdLeftApplication() {
            // Do nothing for now.
        }

        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {

            Log.d(TAG, "onRewardedVideoAdFailedToLoad() called with: errorCode = [$errorCode]")

            jsExecutor?.executeAdCallback(JsExecutor.REWARDED_ERROR)
            launchRetry()
        }

        override fun onRewardedVideoCompleted() {
            // Do nothing for now.
        }
    }

    override fun create(context: Context, jsExecutor: JsExecutor) {
        weakContext = WeakReference(context)
        this.jsExecutor = jsExecutor
        createRewardedVideoAd()
    }

    override fun show() {
        super.show()
        // Cleared before each show so a reward from an earlier ad does not suppress onClose for
        // this one.
        isRewarded = false

        // Show ad if rewardedVideoAd has been loaded, otherwise log a message indicating that the rewarded ad
        // is not ready yet and trigger callback to JS side.
        if (rewardedVideoAd != null && rewardedVideoAd!!.isLoaded) {
            rewardedVideoAd?.show()
        } else {
            Log.d(TAG, "show: RewardedVideo is not loaded yet!")
            // Here the user also sees a dialog; the interstitial only sends the callback.
            showAdNotReadyAlertDialog()
            jsExecutor?.executeAdCallback(JsExecutor.REWARDED_ERROR)
        }
    }

    override fun load() {
        // The ad unit id is passed on every load, which needs a live context. If the context is
        // gone, nothing loads, no failure callback fires, and no retry is scheduled.
        val context = weakContext?.get()
        if (context == null) {
            Log.e(TAG, "load: Failed. Context is null.")
            return
        }

        rewardedVideoAd?.loadAd(
            context.getString(R.string.ad_unit_id_rewarded_video),
            AdRequest.Builder().build()
        )
    }

    override fun resume() {
        // Forwards the lifecycle call only while the context is still alive.
        weakContext?.get()?.let {
            rewardedVideoAd?.resume(it)
        }
    }

    override fun stop() {
        weakContext?.get()?.let {
            rewardedVideoAd?.pause(it)
        }
    }

    override fun destroy() {
        weakContext?.get()?.let {
            rewardedVideoAd?.destroy(it)
        }
    }

    private fun createRewardedVideoAd() {
        val context = weakContext?.get()
        if (context == null) {
            Log.e(TAG, "createRewardedVideoAd: Failed. Context is null.")
            return
        }

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        // This listener receives every event of the ad, including the reward and retry triggers.
        rewardedVideoAd?.rewardedVideoAdListener = rewardedAdListener
    }

    private fun showAdNotReadyAlertDialog() {
        val context = weakContext?.get()
        if (context == null) {
            Log.d(TAG, "showAlert: Failed to show alert. Context is null.")
            return
        }

        // Showing a dialog needs an Activity context, so create() must have been given one for
        // this alert to appear.
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.message_rewarded_ad_not_ready))
            .setPositiveButton(context.getString(R.string.action_ok), null)
            .show()
    }
}
