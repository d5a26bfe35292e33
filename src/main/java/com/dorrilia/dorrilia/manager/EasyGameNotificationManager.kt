/*
 * Posts app notifications built from EasyGameNotification data. showNotification checks an
 * in-memory opt-out flag and fetches an optional large icon through Glide. It then builds a
 * notification on one channel whose tap opens either the system downloads screen or
 * EasyGameActivity, with the action and id passed as extras. The channel is registered again
 * before every build on Android O and later.
 */
package com.dorrilia.dorrilia.manager

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.dorrilia.dorrilia.R
import com.dorrilia.dorrilia.domain.model.EasyGameNotification
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity

import java.util.Random

class EasyGameNotificationManager(private val context: Context, private val notificationManager: NotificationManager) {

    private val TAG = EasyGameNotificationManager::class.java.simpleName
    private val CHANNEL_ID = "channel_01"
    private val NOTIFICATION_ID = 11
    /**
     * Kept only in memory and starts as true on each new instance; since AppModule provides one
     * singleton, the setting lasts for the life of the process.
     */
    private var receiveNotification = true

    fun setReceiveNotifications(receiveNotification: Boolean) {
        this.receiveNotification = receiveNotification
    }

    fun shouldReceiveNotification() = receiveNotification

    fun showNotification(notification: EasyGameNotification) {
        if (!receiveNotification) return

        val largeIcon: Bitmap? = getBitmapFromUrl(notification.imageUrl)

        // The notification id serves as the tag alongside the fixed NOTIFICATION_ID, so posts with
        // different ids show side by side while a repeated id replaces the earlier one.
        notificationManager.notify(notification.id, NOTIFICATION_ID,
            createNotification(notification.title, notification.content, notification.action, notification.id, largeIcon))
    }

    private fun getBitmapFromUrl(imageUrl: String?): Bitmap? {
        if (imageUrl == null) return null

        try {

            // get() blocks the calling thread until the 100x100 bitmap loads; any failure is
            // caught and yields null, so the notification still shows without a large icon.
            return Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(100, 100)
                .get()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun createNotification(title: String?, content: String?, action: String?, id: String, largeIcon: Bitmap?): Notification {
        addNotificationChannel()

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.mipmap.ic_easy_game_push)
            .setLargeIcon(largeIcon)
            .setColor(Color.YELLOW)
            .setTicker(context.getString(R.string.app_name))
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setContentIntent(createPendingIntent(id, action))

        return builder.build()
    }

    private fun createPendingIntent(id: String, action: String?): PendingIntent {
        val pendingIntent: PendingIntent

        // A random request code keeps each PendingIntent distinct, so a later notification does
        // not reuse an earlier one's intent and extras.
        val uniqueRequestCode = Random().nextInt()

        // Download-complete actions open the system downloads list; every other action, including
        // null, opens EasyGameActivity.
        if (action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            pendingIntent = PendingIntent.getActivity(context, uniqueRequestCode, intent, 0)
        } else {

            val intent = Intent(context, EasyGameActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(EasyGameActivity.EXTRA_ACTION_URL, "https://play.example" + action)
            intent.putExtra(EasyGameActivity.EXTRA_NOTIFICATION_ID, id)

            pendingIntent = PendingIntent.getActivity(context, uniqueRequestCode, intent, 0)
        }

        return pendingIntent
    }

    private fun addNotificationChannel() {
        // Channels exist only from Android O; on older versions the builder's channel id has no
        // effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val appName = context.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, appName, importance)

        notificationManager.createNotificationChannel(channel)
    }
}
