/*
 * Gson target that holds the backgroundNotifications JSON object as a string-to-string map.
 */
package com.dorrilia.dorrilia.data.model

import com.google.gson.annotations.SerializedName

data class BackgroundLocalizationEntity (
    @SerializedName("backgroundNotifications")
    val localizationMap: Map<String, String>
)
