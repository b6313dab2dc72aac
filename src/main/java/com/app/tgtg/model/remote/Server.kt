package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * A backend environment. The chosen one is kept as JSON under "currentServer" in the app settings;
 * with none kept the app uses the default, which a build for a real backend sets to its address.
 */
@Serializable
data class Server(
    val name: String = "Production",
    val domain: String = "https://api.example.com/",
    val production: Boolean = true
) {
    fun toJson(): String = Json.encodeToString(this)

    companion object {
        fun fromJson(json: String?): Server? = try {
            json?.let { Json.decodeFromString<Server>(it) }
        } catch (e: SerializationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
