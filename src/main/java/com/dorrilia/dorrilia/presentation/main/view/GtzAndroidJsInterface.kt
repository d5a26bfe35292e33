/*
 * JavaScript bridge that takes named messages from WebView code and hands them to a callback on
 * the main thread. SendMessage runs on the WebView's JavaScript bridge thread, so it posts a
 * runnable to the main looper instead of calling the callback directly. The runnable routes
 * adsEvents and gameOwnerEvents messages to the matching callback method and ignores any other
 * name.
 */
package com.dorrilia.dorrilia.presentation.main.view

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference

class GtzAndroidJsInterface(private val callback: GtzAndroidJsInterfaceCallback?) {

    companion object {
        private val TAG = GtzAndroidJsInterface::class.simpleName
        private const val EVENT_AD = "adsEvents"
        private const val EVENT_GAME_OWNER = "gameOwnerEvents"
    }

    private val mainLooperHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun SendMessage(name: String?, body: String?) {
        Log.d(TAG, "SendMessage() called with: name = [" + name + "], body = [" + body + "]")
        // The message name and body are captured in the runnable now and are dispatched later on
        // the main thread.
        mainLooperHandler.post(EventHandlerRunnable(callback,name, body))
    }


    interface GtzAndroidJsInterfaceCallback {

        fun handleAdEvent(body: String?)

        fun handleGameOwnerEvent(body: String?)

    }

    private class EventHandlerRunnable(
        callback: GtzAndroidJsInterfaceCallback?,
        private val name: String?,
        private val body: String?
    ) : Runnable {

        /**
         * Held weakly so a queued runnable does not keep the callback alive. If the callback has
         * been collected by the time the runnable runs, the message is dropped.
         */
        private val weakCallback = WeakReference<GtzAndroidJsInterfaceCallback>(callback)

        override fun run() {
            val callback = weakCallback.get() ?: return
            when(name) {
                EVENT_AD -> {
                    callback.handleAdEvent(body)
                }

                EVENT_GAME_OWNER -> {
                    callback.handleGameOwnerEvent(body)
                }
            }
        }
    }
}
