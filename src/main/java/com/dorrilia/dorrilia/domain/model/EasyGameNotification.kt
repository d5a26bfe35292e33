/*
 * Push notification to display; imageUrl and content may be null.
 */
package com.dorrilia.dorrilia.domain.model

data class EasyGameNotification(
        val id: String,
        val action: String,
        val imageUrl: String? = null,
        val title: String,
        val content: String? = null
)
