// Part of the backend stand-in: the order endpoints (lists, one order, status, redeem, cancel, not
// collected, rating, would buy again, the order confirmation e-mail). Orders live in StubServer.orders; each call changes them as
// its name says.
package stubserver

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class OrdersRoutes(private val server: StubServer) : StubServer.Route {

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val parts = call.path.removePrefix("api/order/v6/").split('/')
        if (!call.path.startsWith("api/order/v6/") || parts[0] == "create") return null
        if (user == null) return 401 to null
        val mine = synchronized(server.orders) { server.orders.values.filter { it.userId == user.id } }
        if (parts.size == 1 && parts[0] in setOf("active", "inactive")) {
            val active = parts[0] == "active"
            val list = mine.filter { (it.data.string("state") in setOf("ACTIVE", "UNREDEEMED")) == active }
            return 200 to buildJsonObject { put("orders", JsonArray(list.map { it.data })) }
        }
        val order = mine.firstOrNull { it.id == parts[0] } ?: return 404 to null
        val state = order.data.string("state")
        return when (parts.getOrNull(1)) {
            null -> 200 to buildJsonObject { put("order", order.data) }
            "status" -> 200 to buildJsonObject { put("state", state) }
            "redeem" -> when (state) {
                "ACTIVE", "UNREDEEMED" -> { set(order, "state", JsonPrimitive("REDEEMED")); 200 to result("SUCCESS") }
                "REDEEMED" -> 200 to result("ALREADY_REDEEMED")
                else -> 409 to null
            }
            "cancel" -> when {
                state == "CANCELLED" -> 200 to result("ALREADY_CANCELLED")
                state != "ACTIVE" || Instant.parse(order.data.string("cancel_until")).isBefore(Instant.now()) ->
                    200 to result("CANCEL_DEADLINE_EXCEEDED")
                else -> {
                    set(order, "state", JsonPrimitive("CANCELLED"))
                    val itemId = order.data.string("item_id")
                    server.catalog.items[itemId]?.let { item ->
                        val left = item.getValue("items_available").jsonPrimitive.content.toInt()
                        server.catalog.items[itemId] =
                            JsonObject(item + ("items_available" to JsonPrimitive(left + order.data.string("quantity").toInt())))
                    }
                    200 to result("SUCCESS")
                }
            }
            "markNotCollected" -> if (state != "UNREDEEMED") 409 to null
                else { set(order, "has_collection_state_changed", JsonPrimitive(true)); set(order, "state", JsonPrimitive("CANCELLED")); 200 to null }
            "rate" -> if (state != "REDEEMED") 409 to null else { set(order, "rating", call.body!!); 200 to null }
            "sendOrderConfirmedEmail" -> {
                val email = call.body!!.jsonObject.getValue("email")
                if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email.jsonPrimitive.content)) 400 to null
                else { set(order, "confirmation_sent_to", email); 200 to null }
            }
            "wouldBuyAgain" -> { set(order, "would_buy_again", call.body!!.jsonObject.getValue("would_buy_again")); 200 to null }
            else -> null
        }
    }

    private fun set(order: StubServer.Order, key: String, value: JsonElement) {
        order.data = JsonObject(order.data + (key to value))
    }

    private fun result(state: String) = buildJsonObject { put("state", state) }

    private fun JsonObject.string(key: String) = getValue(key).jsonPrimitive.content
}
