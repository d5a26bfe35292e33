/*
 * Retrofit endpoints for the notification backend: trusted-host lookup, device binding and marking
 * notifications read. Each method returns an unexecuted Call, so the caller decides how to run it.
 */
package com.dorrilia.dorrilia.data.network

import com.dorrilia.dorrilia.Constants
import com.dorrilia.dorrilia.InitialData
import com.dorrilia.dorrilia.data.model.NotificationResponseEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface EasyGamesApi {

  @GET(Constants.API_TRUSTED_HOSTS)
  fun checkTrustedHost(): Call<InitialData>

  @POST(Constants.API_BIND_DEVICE)
  fun bindDevice(@Header("cookie") cookie: String,
                 @Query("deviceId") deviceId: String,
                 @Query("deviceType") deviceType: String,
                 @Query("language") language: String?
  ): Call<NotificationResponseEntity>

  @POST(Constants.API_NOTIFICATION_READ)
  fun readNotifications(@Header("cookie") cookie: String,
                        @Body notificationIdList: List<String>
  ): Call<NotificationResponseEntity>

}
