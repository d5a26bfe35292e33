/*
 * Gson shape that holds one event name read from the event key.
 */
package com.dorrilia.dorrilia.data.model

import com.google.gson.annotations.SerializedName

data class GtzEventEntity (
    @SerializedName("event")
    val event: String
)
