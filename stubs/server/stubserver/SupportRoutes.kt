// Part of the backend stand-in: contact us: support tickets (consumer and business), the refund
// choice of a ticket about an order, and picture uploads.
package stubserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SupportRoutes(private val server: StubServer) : StubServer.Route {
    /** A ticket as sent (the request's JSON) by a user; a ticket about an order gets a refund choice. */
    class Ticket(val userId: String, val business: Boolean, val data: JsonObject) {
        var refundChoice: String? = null
    }

    /** The tickets, by id. */
    val tickets: MutableMap<String, Ticket> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** The uploaded pictures: the name the server keeps to the user who uploaded it. */
    val uploads: MutableMap<String, String> = java.util.Collections.synchronizedMap(LinkedHashMap())

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        if (!call.path.startsWith("api/support/")) return null
        if (user == null) return 401 to null
        return when (call.path) {
            "api/support/v2/consumer/", "api/support/v1/business/" -> ticket(call, user)
            "api/support/v2/consumer/refund/choice" -> refundChoice(call.body?.jsonObject, user)
            "api/support/v1/uploading/files" -> upload(call.text, user)
            else -> 404 to null
        }
    }

    private fun ticket(call: StubServer.Call, user: StubServer.User): Pair<Int, JsonElement?> {
        val body = call.body?.jsonObject ?: return 400 to null
        if (body["subject"]?.jsonPrimitive?.contentOrNull.isNullOrBlank()) return 400 to null
        // Pictures must be the user's own uploads, an order the user's own.
        val files = body["files"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (files.any { uploads[it] != user.id }) return 400 to null
        val orderId = body["order_id"]?.jsonPrimitive?.contentOrNull
        if (orderId != null && server.orders[orderId]?.userId != user.id) return 400 to null
        val id = "${tickets.size + 1}"
        tickets[id] = Ticket(user.id, call.path.contains("business"), body)
        return 200 to if (call.path.contains("business")) null else buildJsonObject { put("ticket_id", id) }
    }

    private fun refundChoice(body: JsonObject?, user: StubServer.User): Pair<Int, JsonElement?> {
        val ticket = tickets[body?.get("ticket_id")?.jsonPrimitive?.contentOrNull]
        val choice = body?.get("refund_choice")?.jsonPrimitive?.contentOrNull
        if (ticket == null || ticket.userId != user.id || ticket.data["order_id"] == null) return 404 to null
        if (choice !in setOf("REFUND", "VOUCHER") || ticket.refundChoice != null) return 400 to null
        ticket.refundChoice = choice
        return 200 to null
    }

    /** A multipart body: every part with a file name and a picture type is kept. */
    private fun upload(text: String, user: StubServer.User): Pair<Int, JsonElement?> {
        val boundary = text.lineSequence().firstOrNull()?.trim()?.takeIf { it.startsWith("--") } ?: return 400 to null
        val names = text.split(boundary).mapNotNull { part ->
            val headers = part.substringBefore("\r\n\r\n")
            val fileName = Regex("filename=\"([^\"]+)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            val type = Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1)
            if (type?.startsWith("image/") != true) return 400 to null
            "${user.id}-${uploads.size + 1}-$fileName".also { uploads[it] = user.id }
        }
        if (names.isEmpty()) return 400 to null
        return 200 to buildJsonObject { put("files", buildJsonArray { names.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }) }
    }
}
