/*
 * Domain contract for the notification backend: trusted-host check, device binding and read
 * marking. Each returns a Retrofit Call for the caller to execute.
 */
package com.dorrilia.dorrilia.domain.repository

import com.dorrilia.dorrilia.InitialData
import com.dorrilia.dorrilia.data.model.NotificationResponseEntity
import retrofit2.Call

interface NotificationRepository {

  fun checkTrustedHost(): Call<InitialData>
  fun bindDevice(cookie: String, deviceToken: String, lang: String): Call<NotificationResponseEntity>
  fun readNotifications(cookie: String, notificationIdList: List<String>): Call<NotificationResponseEntity>

}
