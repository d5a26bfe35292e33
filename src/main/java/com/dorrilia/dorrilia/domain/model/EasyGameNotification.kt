package com.dorrilia.dorrilia.domain.model

/**
 * Only imageUrl and content may be null.
 */
data class EasyGameNotification(
        val id: String,
        val action: String,
        val imageUrl: String?,
        val title: String,
        val content: String?
)
