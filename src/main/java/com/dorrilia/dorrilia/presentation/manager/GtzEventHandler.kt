/*
 * Receives JSON bodies from the page's JavaScript bridge callbacks, parses each one with Gson into
 * a GtzEventEntity and acts on its event string. Ad events show the matching ad from AdManager.
 * Owner events either answer a GET_ME_OWNER_ID request through JsExecutor or record the game state
 * in currentGameState. initGtzEventHandler has to be called first: before that, no ads exist to
 * show and the safe calls on jsExecutor drop owner replies. The onStop, onResume and onDestroy
 * calls forward activity lifecycle events to AdManager.
 */
package com.dorrilia.dorrilia.presentation.manager

import android.content.Context
import android.util.Log

import com.dorrilia.dorrilia.data.model.GameState
import com.dorrilia.dorrilia.data.model.GtzEventEntity
import com.dorrilia.dorrilia.data.model.currentGameState
import com.dorrilia.dorrilia.presentation.ads.BaseAd
import com.dorrilia.dorrilia.presentation.main.view.GtzAndroidJsInterface
import com.google.gson.Gson

import javax.inject.Inject

class GtzEventHandler @Inject
constructor(private val adManager: AdManager) : GtzAndroidJsInterface.GtzAndroidJsInterfaceCallback {

    // This stays null until initGtzEventHandler runs.
    private var jsExecutor: JsExecutor? = null
    private val TAG = GtzEventHandler::class.java.simpleName

    override fun handleAdEvent(body: String?) {
        if (body == null) {
            Log.e(TAG, "handleAdEvent: Failed. Body is null")
            return
        }

        // Gson throws JsonSyntaxException on malformed JSON, and this method does not catch it.
        val event = parseIntoGtzEventEntity(body).event

        // Ad events other than the two shown ads are ignored without logging.
        when (event) {
            SHOW_INTERSTITIAL -> {
                val interstitial = adManager.getAd(AdManager.AdType.ADMOB_INTERSTITIAL)
                if (interstitial != null) {
                    interstitial.show()
                }
            }
            SHOW_REWARDED_VIDEO -> {
                // getAd returns null before AdManager.start has run, so the show is skipped.
                val rewarded : BaseAd? = adManager.getAd(AdManager.AdType.ADMOB_REWARDED)
                if (rewarded != null) {
                    rewarded.show()
                }
            }
        }
    }

    override fun handleGameOwnerEvent(body: String?) {
        if (body == null) {
            Log.e(TAG, "handleGameOwnerEvent: Failed. Body is null")
            return
        }

        val event = parseIntoGtzEventEntity(body).event

        when (event) {
            GET_ME_OWNER_ID -> {
                // The reply is sent as three separate scripts, in order: version, state, then
                // owner id.
                jsExecutor?.executeSetVersion("1.2.2")
                jsExecutor?.executeSetState(JsExecutor.STATE_ADS_ENABLED)
                jsExecutor?.executeSetGameOwnerId("YOUR_GAME_OWNER_ID")
            }
            GAME_STARTED -> {
                currentGameState = GameState.STARTED
            }
            GAME_FINISHED -> {
                currentGameState = GameState.FINISHED
            }
            else -> Log.d(TAG, "handleGameOwnerEvent: Failed. Following event is not supported: " + event)
        }
    }

    fun initGtzEventHandler(context: Context, jsExecutor: JsExecutor) {
        this.jsExecutor = jsExecutor
        adManager.start(context, jsExecutor)
    }

    fun onStop() {
        adManager.stopAds()
    }

    fun onResume() {
        adManager.resumeAds()
    }

    fun onDestroy() {
        adManager.destroyAds()
    }

    // Callers have already rejected a null body before this point.
    private fun parseIntoGtzEventEntity(body: String?): GtzEventEntity {
        return Gson().fromJson(body, GtzEventEntity::class.java)
    }

    companion object {

        private const val GET_ME_OWNER_ID = "GET_ME_OWNER_ID"
        private const val SHOW_REWARDED_VIDEO = "SHOW_REWARDED_VIDEO"
        private const val SHOW_INTERSTITIAL = "SHOW_INTERSTITIAL"
        /**
         * Event matching is exact and case-sensitive, and the game events use camelCase while the
         * others use upper snake case.
         */
        private const val GAME_STARTED = "gameStarted"
        private const val GAME_FINISHED = "gameFinished"
    }
}
