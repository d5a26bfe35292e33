/*
 * Turns a payment return URI into the URI named by its redirect parameter. Order and
 * payment-session values are carried over, and the mobile-app marker is added.
 */
package com.dorrilia.dorrilia.global

import android.net.Uri
import com.dorrilia.dorrilia.Constants

object UrlHelper {

  private const val PARAM_ORDER_ID = "orderId"
  private const val PARAM_ORDER_STATUS_ID = "orderStatusId"
  private const val PARAM_PAYMENT_SESSION_ID = "paymentSessionId"
  private const val PARAM_REDIRECT = "redirect"

  fun createRedirectUri(uri: Uri): Uri {
    // Without a redirect parameter the input is returned unchanged. Otherwise the redirect target
    // keeps its own query, and the four parameters are appended to it.
    val intentUrl = uri.getQueryParameter(PARAM_REDIRECT) ?: return uri
    return Uri.parse(intentUrl)
        .buildUpon()
        .appendQueryParameter(PARAM_ORDER_ID, uri.getQueryParameter(PARAM_ORDER_ID))
        .appendQueryParameter(PARAM_ORDER_STATUS_ID, uri.getQueryParameter(PARAM_ORDER_STATUS_ID))
        .appendQueryParameter(PARAM_PAYMENT_SESSION_ID, uri.getQueryParameter(PARAM_PAYMENT_SESSION_ID))
        .appendQueryParameter(Constants.PARAM_MOBILE_APP, Constants.VALUE_MOBILE_APP)
        .build()
  }

}
