package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The settings the server sends to every app at start, signed in or not.
 */
@Serializable
data class AppSettings(
    @SerialName("block_app")
    val blockApp: Boolean = false,
    @SerialName("show_message")
    val showMessage: Boolean = false,
    @SerialName("server_message")
    val serverMessage: ServerMessage = ServerMessage(),
    @SerialName("re_opt_in_countries")
    val reOptInCountries: List<String> = emptyList(),
    @SerialName("panic_message")
    val panicMessage: String? = null,
    @SerialName("phone_country_code_suggestion")
    val phoneCountryCodeSuggestion: String? = null,
    /** Whether purchases are also logged to Braze. */
    @SerialName("braze_enabled")
    val brazeEnabled: Boolean = false,
    /** The time of day ("HH:mm:ss") from which rating reminders may be posted. */
    @SerialName("purchase_rating_start")
    val purchaseRatingStart: String? = null,
    /** The time of day ("HH:mm:ss") until which rating reminders may be posted. */
    @SerialName("purchase_rating_end")
    val purhaseRatingEnd: String? = null,
    @SerialName("instagram_url")
    val instagramUrl: String? = null,
    /** Whether extra diagnostics are logged to the crash reporter. */
    @SerialName("debug_logging_enabled")
    @JvmField
    val debugLoggingEnabled: Boolean = false,
    /** The countries users can sign up in (the terms step and the profile's country row list them). */
    val countries: List<Country> = emptyList(),
) {
    /**
     * The page that the server-message screen opens.
     */
    @Serializable
    data class ServerMessage(
        @SerialName("open_message_url")
        val openMessageUrl: String? = null,
    )
}
