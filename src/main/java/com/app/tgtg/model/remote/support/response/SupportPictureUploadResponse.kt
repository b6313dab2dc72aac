package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.Serializable

/**
 * The names under which the server keeps the uploaded pictures.
 */
@Serializable
data class SupportPictureUploadResponse(
    val files: List<String> = emptyList(),
)
