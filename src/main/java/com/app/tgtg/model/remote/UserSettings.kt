package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user's settings from the server: country, business mode, links and flags.
 */
@Serializable
data class UserSettings(
    @SerialName("country_iso")
    val countryIso: String? = null,
    @SerialName("instagram_url")
    val instagramUrl: String? = null,
    @SerialName("is_business")
    val isBusiness: Boolean = false,
    @SerialName("has_any_vouchers")
    val hasAnyVouchers: Boolean = false,
    @SerialName("has_expired_payment_methods")
    var hasExpiredPaymentMethods: Boolean = false,
    @SerialName("user_email_verified")
    var userEmailVerified: Boolean = false,
    @SerialName("terms_url")
    val termsUrl: String? = null,
    @SerialName("privacy_url")
    val privacyUrl: String? = null,
    @SerialName("my_store_url")
    val myStoreUrl: String? = null,
    @SerialName("blog_url")
    val blogUrl: String? = null,
    @SerialName("bank_transaction_fee")
    val bankTransactionFee: String? = null,
    @SerialName("map_bounds_southwest")
    val mapBoundsSouthwest: com.app.tgtg.model.remote.item.LatLngInfo? = null,
    @SerialName("map_bounds_northeast")
    val mapBoundsNortheast: com.app.tgtg.model.remote.item.LatLngInfo? = null,
)
