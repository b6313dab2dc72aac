package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's profile. An empty one (empty id) stands for nobody signed in.
 */
@Serializable
data class UserData(
    @SerialName("user_id")
    val userId: String = "",
    val name: String? = null,
    val email: String? = null,
    @SerialName("phone_country_code")
    var phoneCountryCode: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("country_iso")
    var countryIso: String? = null,
    @SerialName("newsletter_opt_in")
    var newsletterOptIn: Boolean = false,
    @SerialName("wants_push_notifications")
    val wantsPushNotifications: Boolean = false,
    @SerialName("is_business")
    val isBusiness: Boolean = false,
)
