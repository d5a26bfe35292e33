/*
 * Sends notification-repository requests through Retrofit, reports the trusted-host check to an
 * attached EasyGameView, and queues file downloads with the system DownloadManager. The view is
 * kept in a nullable field that attachView sets and detachView clears. Callbacks reach the view
 * through safe calls, so a result that arrives after detach is dropped. Binding the device and
 * marking a notification read only log the response body. Downloads are queued and not tracked
 * further.
 */
package com.dorrilia.dorrilia.presentation.main.presenter

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.URLUtil
import com.dorrilia.dorrilia.InitialData
import com.dorrilia.dorrilia.data.model.DownloadEntity
import com.dorrilia.dorrilia.data.model.NotificationResponseEntity
import com.dorrilia.dorrilia.domain.repository.NotificationRepository
import com.dorrilia.dorrilia.presentation.main.view.EasyGameView
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EasyGamePresenter @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val downloadManager: DownloadManager) {

    private val TAG = EasyGamePresenter::class.java.simpleName

    /**
     * Null while no view is attached. The trusted-host callbacks read it when they run, not when
     * the request is made.
     */
    private var view: EasyGameView? = null

    fun attachView(view: EasyGameView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    fun checkTrustedHost() {

        notificationRepository.checkTrustedHost().enqueue(object : Callback<InitialData> {
            override fun onResponse(call: Call<InitialData>?, response: Response<InitialData>?) {
                // A missing response, a non-2xx status, an empty body or a null data field each
                // count as an invalid host.
                if (response != null && response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    // trustedHosts itself may still be null and is passed through as is.
                    view?.validTrustedHost(response.body()?.data?.trustedHosts)
                } else {
                    view?.invalidTrustedHost()
                }
            }

            override fun onFailure(call: Call<InitialData>?, t: Throwable?) {
                t?.printStackTrace()
                // A network or conversion failure is reported the same way as an invalid response.
                view?.invalidTrustedHost()
            }
        })

    }

    fun bindDevice(cookie: String, deviceToken: String?, lang: String) {
        // Without a device token there is nothing to bind, so no request is sent.
        if (deviceToken == null) return

        notificationRepository.bindDevice(cookie, deviceToken, lang)
            .enqueue(object : Callback<NotificationResponseEntity> {
                override fun onResponse(
                    call: Call<NotificationResponseEntity>?,
                    response: Response<NotificationResponseEntity>?
                ) {
                    Log.d(TAG, "bindDevice onResponse ${response?.body().toString()}")
                }

                override fun onFailure(call: Call<NotificationResponseEntity>?, t: Throwable?) {
                    t?.printStackTrace()
                }
            })
    }

    fun readNotification(cookie: String, notificationId: String) {
        // The single id is wrapped in a one-element list for the repository call.
        notificationRepository.readNotifications(cookie, listOf(notificationId))
            .enqueue(object : Callback<NotificationResponseEntity> {
                override fun onResponse(
                    call: Call<NotificationResponseEntity>?,
                    response: Response<NotificationResponseEntity>?
                ) {
                    Log.d(TAG, "readNotification onResponse ${response?.body().toString()}")
                }

                override fun onFailure(call: Call<NotificationResponseEntity>?, t: Throwable?) {
                    t?.printStackTrace()
                }
            })
    }

    fun downloadFile(downloadEntity: DownloadEntity?) {
        // A null entity queues nothing.
        downloadEntity?.let {
            val url = downloadEntity.url
            val contentDisposition = downloadEntity.contentDisposition

            val request = DownloadManager.Request(Uri.parse(url))
            val mimeType = downloadEntity.mimeType
            request.setMimeType(mimeType)
            // The file name is guessed from the URL, the Content-Disposition value and the MIME
            // type. The same name is used as the notification title and as the file name under the
            // public Downloads directory.
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
            // The returned download id is discarded, and progress is shown only through the system
            // notification.
            downloadManager.enqueue(request)
        }
    }

}
