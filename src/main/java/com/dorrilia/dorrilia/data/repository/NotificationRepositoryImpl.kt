/*
 * Implements the domain repository by forwarding each call to EasyGamesApi and adding only the
 * fixed device type. Calls come back unexecuted, so running them and handling errors is left to
 * the caller.
 */
package com.dorrilia.dorrilia.data.repository

import com.dorrilia.dorrilia.InitialData
import com.dorrilia.dorrilia.data.model.NotificationResponseEntity
import com.dorrilia.dorrilia.data.network.EasyGamesApi
import com.dorrilia.dorrilia.domain.repository.NotificationRepository
import retrofit2.Call

class NotificationRepositoryImpl(private val easyGamesApi: EasyGamesApi) : NotificationRepository {

  private val DEVICE_TYPE = "ANDROID"

  override fun checkTrustedHost(): Call<InitialData> {
    return easyGamesApi.checkTrustedHost()
  }

  /**
   * deviceToken becomes the deviceId query parameter. lang is non-null here, even though the API
   * accepts null.
   */
  override fun bindDevice(cookie: String, deviceToken: String, lang: String): Call<NotificationResponseEntity> {
    return easyGamesApi.bindDevice(cookie, deviceToken, DEVICE_TYPE, lang)
  }

  override fun readNotifications(cookie: String, notificationIdList: List<String>): Call<NotificationResponseEntity> {
    return easyGamesApi.readNotifications(cookie, notificationIdList)
  }

}
