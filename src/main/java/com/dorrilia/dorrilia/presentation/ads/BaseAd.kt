package com.dorrilia.dorrilia.presentation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity
import com.dorrilia.dorrilia.presentation.manager.JsExecutor
import com.google.android.gms.ads.MobileAds

import kotlin.jvm.JvmStatic

/**
 * Shared retry and lifecycle handling for ads. Retries are posted to the main looper, so a retried
 * load() runs on the main thread.
 */
abstract class BaseAd {

    private val TAG = BaseAd::class.java.simpleName
    /**
     * Retries made since the last successful load. Subclasses reset it to 0 when an ad loads.
     */
    protected var currentAttempt = 0
    private val mainLooperHandler = Handler(Looper.getMainLooper())

    /**
     * Delay factors for each retry attempt corresponding its index.
     */
    private val retryFactorArray = arrayOf(1, 5, 10, 25, 60)

    companion object {

        private const val MAX_RETRY_ATTEMPTS = 5
        private const val BASE_RETRY_DELAY_MS: Long = 5000

        /**
         * Initialize AdMob Sdk.
         *
         * This method must be called only once before using any AdMob related functionality.
         *
         * @param applicationContext Application Context.
         */
        @JvmStatic
        fun initializeAdMobSdk(applicationContext: Context) {
            MobileAds.initialize(applicationContext)
        }
    }

    abstract fun create(context: Context, jsExecutor: JsExecutor)

    /** Keeps the web view from being reloaded when the app moves to background while the ad is shown. */
    open fun show() {
        // Set on every show, even when nothing is loaded and only an error callback follows.
        EasyGameActivity.shouldReloadWebViewWhenMovedToBackground = false
    }

    /** Load ad to be used later. */
    abstract fun load()

    /** Do nothing for now. Just logs a message. */
    open fun stop() {
        Log.d(TAG, "stop: Parent method called. No action is performed.")
    }

    /** Do nothing for now. Just logs a message. */
    open fun resume() {
        Log.d(TAG, "resume: Parent method called. No action is performed.")
    }

    /**
     * Remove all the pending commands referencing this ad from [mainLooperHandler].
     */
    open fun destroy() {
        Log.d(TAG, "destroy: Parent method called. No action is performed.")
        // A null token removes every callback posted by this handler, including a pending retry.
        mainLooperHandler.removeCallbacksAndMessages(null)
    }

    /** Retry logic for Interstitial and RewardedVideo */
    private val retryRunnable = Runnable {

        // Stops after five retries without a successful load.
        if (currentAttempt >= MAX_RETRY_ATTEMPTS) {
            return@Runnable
        }

        currentAttempt++

        load()
    }

    /**
     * Launch automatic reload for failed interstitial and rewarded video ads.
     *
     * Retry delays for each attempt is specified in [retryFactorArray] and multiplied by [BASE_RETRY_DELAY_MS].
     */
    protected fun launchRetry() {

        // Return if we reach [MAX_RETRY_ATTEMPTS]
        if (currentAttempt >= MAX_RETRY_ATTEMPTS) {

            Log.d(TAG, "launchRetry: Maximum retry attempts reached.")

            return
        }

        // Add delay for this retry attempt.
        // Retry factors are specified in [retryFactorArray]
        val delayFactor = if (currentAttempt in retryFactorArray.indices) retryFactorArray[currentAttempt]
        else 1

        val delayMs: Long = BASE_RETRY_DELAY_MS * delayFactor

        // Posting the same runnable again queues another run rather than replacing the pending
        // one.
        mainLooperHandler.postDelayed(retryRunnable, delayMs)
    }
}
