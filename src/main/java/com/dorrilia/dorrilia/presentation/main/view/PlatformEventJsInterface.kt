/*
 * JavaScript bridge that parses a JSON event string from WebView code and calls the matching
 * callback for login or challenge-link sharing events. No thread switch is made here, so the
 * callbacks run on the thread that invokes postMessage.
 */
package com.dorrilia.dorrilia.presentation.main.view

import android.util.Log
import android.webkit.JavascriptInterface
import com.dorrilia.dorrilia.data.model.PlatformEventEntity
import com.google.gson.Gson

class PlatformEventJsInterface(private val callback: PlatformEventJsInterfaceCallback) {


    private val TAG = PlatformEventJsInterface::class.java.simpleName

    //Events
    private val EVENT_LOGIN = "login"
    private val EVENT_SHARE_CHALLENGE_LINK = "shareChallengeLink"

    @JavascriptInterface
    fun postMessage(stringEventEntity: String?) {
        Log.d(TAG, "postMessage $stringEventEntity ")
        // Null or empty strings are rejected before Gson sees them.
        if (stringEventEntity.isNullOrEmpty()) return
        val entityEvent = Gson().fromJson(stringEventEntity, PlatformEventEntity::class.java)
        parsePlatformEvent(entityEvent)
    }

    private fun parsePlatformEvent(event: PlatformEventEntity) {
        // Event names other than these two are ignored. The share payload is handed on without
        // inspection.
        when(event.event) {
            EVENT_LOGIN -> callback.loginSuccess()
            EVENT_SHARE_CHALLENGE_LINK -> {
                callback.shareChallengeLink(event.payload)
            }
        }
    }


    interface PlatformEventJsInterfaceCallback {

        fun loginSuccess()

        fun shareChallengeLink(payload: Any?)

    }




}
