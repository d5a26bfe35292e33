package com.dorrilia.dorrilia

import com.google.gson.annotations.SerializedName

/**
 * Answer of the static-keys request; the hosts whose links the app loads itself.
 */
data class InitialData(
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("trustedHosts")
        val trustedHosts: Set<String>?
    )
}
