// Part of the backend stand-in: the account's calls: data export and account deletion (GDPR).
package stubserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class AccountRoutes(private val server: StubServer) : StubServer.Route {
    /** The data exports asked for: user id to the e-mail address the copy goes to. */
    val exports = mutableMapOf<String, String>()

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val path = call.path
        if (!path.startsWith("api/gdpr/v1/")) return null
        if (user == null) return 401 to null
        val (userId, action) = path.removePrefix("api/gdpr/v1/").split('/').let { it[0] to it.getOrNull(1) }
        if (userId != user.id) return 403 to null
        val email = call.body?.jsonObject?.get("email")?.jsonPrimitive?.content
        return when (action) {
            "exportUserData" -> if (email.isNullOrBlank()) 400 to null else { exports[user.id] = email; 200 to null }
            "deleteUser" -> {
                server.expireAccessTokens(user.id)
                server.users.remove(user.id)
                200 to null
            }
            else -> 404 to null
        }
    }
}
