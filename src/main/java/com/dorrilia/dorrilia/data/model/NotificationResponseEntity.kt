/*
 * Gson envelope that keeps data and meta as raw strings; missing keys give null.
 */
package com.dorrilia.dorrilia.data.model

import com.google.gson.annotations.SerializedName

data class NotificationResponseEntity(
    @SerializedName("data")
    val data: String?,
    @SerializedName("meta")
    val meta: String?
)
