// The stub server's sign-up and log-in endpoints: by e-mail (a log-in e-mail with a link and a
// code, answered by polling or by the code) and by a third-party account (Facebook, Google); and
// the consent choices sent before sign-in.
package stubserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.UUID
import kotlin.random.Random

class AccessRoutes(private val server: StubServer) : StubServer.Route {

    /** A log-in e-mail sent: its code, and whether its link was opened. */
    class Mail(val email: String, val pollingId: String, val pin: String, var linkOpened: Boolean = false)

    val mails = mutableListOf<Mail>()

    /** Third-party accounts the server accepts, by the provider's token: the account's e-mail. */
    val providerAccounts = mutableMapOf<String, String>()

    /** The consent choices received before sign-in: the events sent last, by consent screen id. */
    val consents = mutableMapOf<String, List<String>>()

    /** The last log-in e-mail sent to [email]. */
    fun lastMail(email: String): Mail = mails.last { it.email == email }

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val body = call.body as? JsonObject
        return when (call.path) {
            "api/auth/v3/authByEmail" -> {
                val email = body.text("email") ?: return error(400, "INVALID_EMAIL")
                if (userOf(email) == null) 200 to state("TERMS") else sendMail(email)
            }
            "api/auth/v3/signUpByEmail" -> {
                val email = body.text("email") ?: return error(400, "INVALID_EMAIL")
                if (userOf(email) != null) return error(409, "EMAIL_ALREADY_USED")
                addUser(email, body.text("country_iso"))
                sendMail(email)
            }
            "api/auth/v3/authByRequestPollingId" -> {
                val mail = mails.lastOrNull { it.pollingId == body.text("request_polling_id") && it.email == body.text("email") }
                    ?: return error(400, "UNKNOWN_POLLING_ID")
                if (!mail.linkOpened) 204 to null else login(mail.email)
            }
            "api/auth/v3/authByRequestPin" -> {
                val email = body.text("email")
                val mail = mails.lastOrNull { it.email == email } ?: return error(400, "UNKNOWN_EMAIL")
                if (mail.pin != body.text("request_pin")) error(400, "WRONG_PIN") else login(mail.email)
            }
            "api/auth/v3/loginByThirdParty" -> {
                val email = providerAccounts[body.text("provider_token")] ?: return error(401, "INVALID_TOKEN")
                if (userOf(email) == null) error(404, "USER_NOT_FOUND") else login(email)
            }
            "api/auth/v3/signUpByThirdParty" -> {
                val email = providerAccounts[body.text("provider_token")] ?: return error(401, "INVALID_TOKEN")
                if (userOf(email) == null) addUser(email)
                login(email)
            }
            "api/tracking/v1/anonymousEvents" -> {
                val uuid = body.text("consent_screen_uuid") ?: return error(400, "MISSING_CONSENT_SCREEN")
                consents[uuid] = body!!.getValue("events").jsonArray.map { it.jsonPrimitive.content }
                200 to null
            }
            else -> null
        }
    }

    private fun JsonObject?.text(key: String): String? =
        this?.get(key)?.jsonPrimitive?.content?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    private fun userOf(email: String) = server.users.values.firstOrNull {
        it.data["email"]?.jsonPrimitive?.content.equals(email, ignoreCase = true)
    }

    private fun addUser(email: String, countryIso: String? = null) {
        val id = (server.users.size + 1).toString()
        server.users[id] = StubServer.User(id, buildJsonObject {
            put("user_id", id)
            put("email", email)
            countryIso?.let { put("country_iso", it) }
        })
    }

    /**
     * No e-mail leaves this stub: the mail, with a random six-digit pin and a random polling id,
     * is only added to mails, where a test reads the pin or sets linkOpened, unlike the real
     * backend, which e-mails the user.
     */
    private fun sendMail(email: String): Pair<Int, JsonElement?> {
        val mail = Mail(email, UUID.randomUUID().toString(), Random.nextInt(100000, 1000000).toString())
        mails.add(mail)
        return 200 to buildJsonObject {
            put("state", "WAIT")
            put("polling_id", mail.pollingId)
        }
    }

    private fun login(email: String): Pair<Int, JsonElement?> {
        val user = userOf(email)!!
        val (access, refresh) = server.issueTokens(user.id)
        return 200 to buildJsonObject {
            put("access_token", access)
            put("refresh_token", refresh)
            put("user", user.data)
        }
    }

    private fun state(state: String) = buildJsonObject { put("state", state) }

    private fun error(status: Int, code: String): Pair<Int, JsonElement?> =
        status to buildJsonObject { put("errors", buildJsonArray { add(buildJsonObject { put("code", code) }) }) }
}
