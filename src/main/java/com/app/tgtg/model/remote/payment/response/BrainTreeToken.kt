/*
 * Holds an optional payment token read from the JSON field "token", and is Parcelable so Android
 * components can pass it along.
 */
package com.app.tgtg.model.remote.payment.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A reply with no "token" field decodes with the token set to null instead of failing.
 */
@Parcelize
@Serializable
class BrainTreeToken(
    @SerialName("token")
    val token : String? = null
) : Parcelable
