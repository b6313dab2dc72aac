// Part of the backend stand-in: the main screen's calls: the user's settings (kept per user), the
// e-mail confirmation link and the device's push token.
package stubserver

import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class MainRoutes(private val server: StubServer) : StubServer.Route {
    /** Each user's settings as api/app/v1/user_settings answers them, by user id. */
    val settings = mutableMapOf<String, JsonObject>()

    /** The e-mail confirmation tokens sent and not used yet: token to user id. */
    private val emailTokens = mutableMapOf<String, String>()

    /** The push token each user's device registered last, by user id. */
    val pushTokens = mutableMapOf<String, String>()

    /** Sends the user the link that confirms the e-mail address: returns the link's token. */
    fun mailConfirmation(userId: String): String = UUID.randomUUID().toString().also { emailTokens[it] = userId }

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val path = call.path
        if (path != "api/app/v1/user_settings" && path != "api/app/v1/savePushToken" && !path.startsWith("api/user/v1/confirmEmail/")) return null
        if (user == null) return 401 to null
        return when {
            // The settings that depend on the country follow the user's country.
            path == "api/app/v1/user_settings" -> 200 to JsonObject((settings[user.id] ?: emptyMap()) + listOfNotNull(user.data["country_iso"]?.let { "country_iso" to it }))
            path == "api/app/v1/savePushToken" -> {
                pushTokens[user.id] = call.body!!.jsonObject.getValue("push_token").jsonPrimitive.content
                200 to null
            }
            emailTokens[path.substringAfterLast('/')] == user.id -> {
                emailTokens.remove(path.substringAfterLast('/'))
                settings[user.id] = JsonObject((settings[user.id] ?: JsonObject(emptyMap())) + ("user_email_verified" to JsonPrimitive(true)))
                200 to null
            }
            else -> 400 to null
        }
    }
}
