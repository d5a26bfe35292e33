/*
 * Handles download-complete broadcasts by posting a notification through the nullable
 * EasyGameNotificationManager. Receiving is forced on just for that post and then set back to its
 * earlier value; with no manager, nothing is shown.
 */
package com.dorrilia.dorrilia.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dorrilia.dorrilia.R
import com.dorrilia.dorrilia.domain.model.EasyGameNotification
import com.dorrilia.dorrilia.manager.EasyGameNotificationManager

/**
 * Download complete intent receiver
 */

class DownloadManagerReceiver(private val notificationManager: EasyGameNotificationManager?=null) : BroadcastReceiver() {
    private val TAG = DownloadManagerReceiver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG,"onReceive() called with: context = [" + context + "], intent = [" + intent + "]")
        // Broadcasts with any other action, or a null intent, are ignored.
        if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            // Saves the current setting before it is forced on; a null manager counts as false.
            val isReceivingListener = notificationManager?.shouldReceiveNotification()?: false
            val notification = EasyGameNotification("1", intent.action!!, title = context?.getString(
                R.string.title_download_complete) ?: "")
            notificationManager?.setReceiveNotifications(true) // even if no listener... show notification, and reset listener
            notificationManager?.showNotification(notification)
            // Puts back the saved setting, so posting this notification leaves the manager's
            // receive state as it was.
            notificationManager?.setReceiveNotifications(isReceivingListener)

        }


    }

}
