/*
 * Handles Firebase push messages and token refreshes. Each incoming data payload becomes an
 * EasyGameNotification, which the notification manager shows. A new token is bound to the backend
 * through the presenter, using the stored cookie and the language taken from it.
 */
package com.dorrilia.dorrilia.fcm

import android.util.Log
import android.webkit.CookieManager
import com.dorrilia.dorrilia.Constants
import com.dorrilia.dorrilia.domain.model.EasyGameNotification
import com.dorrilia.dorrilia.global.getCookieLang
import com.dorrilia.dorrilia.manager.EasyGameNotificationManager
import com.dorrilia.dorrilia.presentation.main.presenter.EasyGamePresenter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

class EasyGamesMessagingService : FirebaseMessagingService() {

  private val TAG = "EasyGamesMessagingServi"
  @Inject
  lateinit var easyGamePresenter: EasyGamePresenter
  @Inject
  lateinit var cookieManager: CookieManager
  @Inject
  lateinit var notificationManager: EasyGameNotificationManager

  override fun onCreate() {
    // Injection runs before super.onCreate so the lateinit fields are set before any messaging
    // callback touches them.
    AndroidInjection.inject(this)
    super.onCreate()
  }

  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)
    Log.d(TAG, "onMessageReceived ${message.data}")

    with(message) {
      // A missing key becomes an empty string, so a notification is always built and shown. With
      // no imageUrl, the image URL is just Constants.URL_HOST.
      val imageUrl = data["imageUrl"] ?: ""
      val actionUri = data["actionUri"] ?: ""
      val body = data["body"] ?: ""
      val title = data["title"] ?: ""
      val id = data["notificationId"] ?: ""
      val notification = EasyGameNotification(id, actionUri, "${Constants.URL_HOST}${imageUrl}", title, body)
      notificationManager.showNotification(notification)
    }
  }

  override fun onNewToken(token: String) {
    val cookie = cookieManager.getCookie("https://play.example/platform")

    // If no cookie is stored for that URL, the new token is not bound.
    if (cookie != null) {
      easyGamePresenter.bindDevice(cookie, token, cookie.getCookieLang())
    }

  }

}
