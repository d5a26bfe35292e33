/*
 * Gson shape of an event name and an untyped payload, which Gson fills with maps, lists or
 * primitives.
 */
package com.dorrilia.dorrilia.data.model

import com.google.gson.annotations.SerializedName

data class PlatformEventEntity(
    @SerializedName("event")
    val event: String?,
    @SerializedName("payload")
    val payload: Any?
)
