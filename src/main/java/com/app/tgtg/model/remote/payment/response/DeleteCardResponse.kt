/*
 * Decodes a JSON reply with a required "result" string; it has no default, so decoding fails if
 * the field is absent.
 */
package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteCardResponse(
  @SerialName("result")
  val result: String
)
