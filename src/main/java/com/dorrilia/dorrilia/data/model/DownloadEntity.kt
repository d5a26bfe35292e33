/*
 * Plain holder for a download's URL, content disposition and MIME type.
 */
package com.dorrilia.dorrilia.data.model

data class DownloadEntity (
    val url: String,
    val contentDisposition: String,
    val mimeType: String)
