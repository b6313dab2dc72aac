package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A country that a user or a store can sign up in, as the country picker lists it.
 */
@Serializable
data class Country(
    @SerialName("display_name")
    val displayName: String,
    @SerialName("country_iso")
    val countryIso: String? = null,
)
