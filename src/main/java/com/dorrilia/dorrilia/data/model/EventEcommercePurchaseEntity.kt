/*
 * Gson shape of a purchase event; missing currency or value keys leave null.
 */
package com.dorrilia.dorrilia.data.model

import com.google.gson.annotations.SerializedName

data class EventEcommercePurchaseEntity(
    @SerializedName("ParameterCurrency")
    val currency: String?,
    @SerializedName("ParameterValue")
    val value: Float?
)
