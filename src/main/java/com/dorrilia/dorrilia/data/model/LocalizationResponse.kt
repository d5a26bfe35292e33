/*
 * Gson envelope whose data object is parsed as a BackgroundLocalizationEntity.
 */
package com.dorrilia.dorrilia.data.model

import com.google.gson.annotations.SerializedName

data class LocalizationResponse(
    @SerializedName("data")
    val content: BackgroundLocalizationEntity
)
