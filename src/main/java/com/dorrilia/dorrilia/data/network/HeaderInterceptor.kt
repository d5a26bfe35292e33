/*
 * OkHttp interceptor that adds the same gameownerid header to every request, then passes the
 * rebuilt request down the chain.
 */
package com.dorrilia.dorrilia.data.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

  private val HEADER_KEY = "gameownerid"
  private val HEADER_VALUE = "YOUR_GAME_OWNER_ID"

  override fun intercept(chain: Interceptor.Chain): Response {
    val newRequest = chain.request().newBuilder()
        .addHeader(HEADER_KEY, HEADER_VALUE)
        .build()
    return chain.proceed(newRequest)
  }

}
