// Part of the backend stand-in: the item, store, checkout and payment endpoints. Items come from the
// shared catalog; orders made here go to the server's shared orders map (state RESERVED until paid).
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CheckoutRoutes(private val server: StubServer) : StubServer.Route {

    /** The payment methods every item accepts (the provider's JSON of each as it sends it). */
    val acceptedMethods = mutableListOf(method("CREDITCARD", "adyenPaymentMethod", """{"type":"scheme","name":"Credit Card"}"""))

    /** Saved payment methods (cards) by user id. */
    val savedMethods = mutableMapOf<String, MutableList<JsonObject>>()

    /**
     * The payment provider's (Adyen's) answer to the payments the backend sends it: declined unless
     * a test sets it. A payment is PENDING until its status is read, then CAPTURED or FAILED.
     */
    var providerAccepts = false

    /** Whether the provider keeps payments waiting, as while a third party (a payment app) has not answered. */
    var providerPending = false

    /** Payments by payment id: the app's payment JSON. */
    val payments = mutableMapOf<String, JsonObject>()

    /** Redirect payments waiting for the shopper to come back from the bank: the redirect result the bank hands back, by payment id. */
    val redirectResults = mutableMapOf<String, String>()

    /** The card a payment saves once captured (its identifier and last four digits), by payment id. */
    val savedByPayment = mutableMapOf<String, Pair<String, String>>()

    /** The Braintree client tokens issued, by user id. */
    val braintreeTokens = mutableMapOf<String, String>()

    /** Vouchers by user id: the app's voucher JSON. */
    val vouchers = mutableMapOf<String, MutableList<JsonObject>>()

    /** Voucher campaigns by activation code: the voucher JSON a user gets when adding the code. */
    val voucherCodes = mutableMapOf<String, JsonObject>()

    /** Adds the voucher of a code to the user's: an unknown code is NOT_VALID, an expired one EXPIRED. */
    private fun addVoucher(user: StubServer.User, code: String?): Pair<Int, JsonElement?> {
        val voucher = voucherCodes[code] ?: return 200 to buildJsonObject { put("state", "NOT_VALID") }
        if (voucher["state"]?.jsonPrimitive?.content == "EXPIRED") return 200 to buildJsonObject { put("state", "EXPIRED") }
        vouchers.getOrPut(user.id) { mutableListOf() }.add(voucher)
        return 200 to buildJsonObject { put("state", "OK"); put("voucher_details", voucher) }
    }

    /** Saves a card for a user, as a payment with "save card" leaves it (an Adyen one with Adyen's JSON of the stored card). */
    fun saveCard(userId: String, identifier: String, lastFour: String, expired: Boolean = false, braintree: Boolean = false) {
        savedMethods.getOrPut(userId) { mutableListOf() }.add(JsonObject(method("CREDITCARD", if (braintree) "braintreeSavedPaymentMethod" else "adyenSavedPaymentMethod",
            if (braintree) null else buildJsonObject { put("type", "scheme"); put("id", identifier) }.toString()) + mapOf(
            "payment_provider" to JsonPrimitive(if (braintree) "BRAINTREE" else "ADYEN"),
            "card_identifier" to JsonPrimitive(identifier), "last_four_digits" to JsonPrimitive(lastFour),
            "card_status" to JsonPrimitive(if (expired) "EXPIRED" else "ACTIVE"))))
    }

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val p = call.path.trimEnd('/').split('/')
        val items = server.catalog.items
        val answer: (StubServer.User) -> Pair<Int, JsonElement?> = when {
            p.size == 4 && p[1] == "item" && p[3] in items ->
                { u -> 200 to JsonObject(items.getValue(p[3]) + ("favorite" to JsonPrimitive(p[3] in u.favorites))) }
            p.size == 5 && p[1] == "item" && p[3] in items && p[4] == "setFavorite" -> { u ->
                if (call.body!!.jsonObject.getValue("is_favorite").jsonPrimitive.content == "true") u.favorites.add(p[3]) else u.favorites.remove(p[3])
                200 to buildJsonObject { }
            }
            p.size == 5 && p[1] == "item" && p[3] in items && p[4] == "getPriceCalculations" ->
                { _ -> prices(items.getValue(p[3]), call.body!!.jsonObject.getValue("max_quantity").jsonPrimitive.int) }
            p.size == 4 && p[1] == "store" -> { u ->
                // The store of the catalog's items with that store id, with those items.
                val offers = items.values.filter { it.getValue("store").jsonObject["store_id"]?.jsonPrimitive?.content == p[3] }
                if (offers.isEmpty()) 404 to null
                else 200 to JsonObject(offers.first().getValue("store").jsonObject + ("items" to JsonArray(offers.map {
                    JsonObject(it + ("favorite" to JsonPrimitive(Catalog.itemId(it) in u.favorites)))
                })))
            }
            p.size == 5 && p[1] == "paymentMethod" && p[3] == "item" && p[4] in items -> { u -> 200 to methods(u) }
            p.size == 5 && p[1] == "order" && p[3] == "create" && p[4] in items ->
                { u -> create(u, p[4], call.body!!.jsonObject.getValue("item_count").jsonPrimitive.int) }
            p.size == 5 && p[1] == "order" && p[4] == "abort" -> { u -> abort(u, p[3]) }
            p.size == 5 && p[1] == "order" && p[4] == "pay" -> { u -> pay(u, p[3], call.body!!.jsonObject) }
            p.size == 4 && p[1] == "payment" && p[3] in payments -> { u -> status(u, p[3]) }
            p.size == 5 && p[1] == "payment" && p[3] in payments && p[4] == "additionalAuthorization" -> { u -> additional(u, p[3], call.body!!.jsonObject) }
            p.size == 5 && p[1] == "payment" && p[3] in payments && p[4] == "biometrics" -> { u ->
                if (server.orders[payments.getValue(p[3]).getValue("order_id").jsonPrimitive.content]?.userId != u.id) 404 to null
                else 200 to buildJsonObject { put("challenge", "ch-${p[3]}"); put("savedPaymentMethodIdentifier", savedByPayment[p[3]]?.first) }
            }
            call.path == "api/paymentMethod/v1/braintree/clientToken" -> { u ->
                200 to buildJsonObject { put("token", braintreeTokens.getOrPut(u.id) { "bt-token-${braintreeTokens.size + 1}" }) }
            }
            call.path == "api/paymentMethod/v1/" -> { u -> 200 to methods(u) }
            call.path == "api/paymentMethod/v1/savedpaymentmethod/delete" -> { u ->
                val token = call.body!!.jsonObject["provider_token"]?.jsonPrimitive?.content
                val removed = savedMethods[u.id]?.removeAll { it["card_identifier"]?.jsonPrimitive?.content == token } == true
                200 to buildJsonObject { put("result", if (removed) "SUCCESS" else "NOT_FOUND") }
            }
            call.path == "api/voucher/v3/" -> { u -> 200 to buildJsonObject { put("vouchers", JsonArray(vouchers[u.id].orEmpty())) } }
            call.path == "api/voucher/v3/add" -> { u -> addVoucher(u, call.body!!.jsonObject["activation_code"]?.jsonPrimitive?.content) }
            p.size in 4..5 && p[1] == "voucher" && p[3] != "add" -> { u ->
                val voucher = vouchers[u.id].orEmpty().firstOrNull { it["id"]?.jsonPrimitive?.content == p[3] }
                when {
                    voucher == null -> 404 to null
                    p.size == 4 -> 200 to voucher
                    p[4] == "storeFilterList" -> 200 to buildJsonObject {
                        val type = voucher["filter_type"]?.jsonPrimitive?.content
                        if (type == "WHITELIST" || type == "BLACKLIST") put(type.lowercase(), voucher["stores"] ?: JsonArray(emptyList()))
                    }
                    else -> 404 to null
                }
            }
            else -> return null
        }
        return if (user == null) 401 to null else answer(user)
    }

    /** Offers a payment method with every item, as the backend lists it (the provider's JSON in [payload] for Adyen). */
    fun accept(type: String, payload: String?, provider: String = "ADYEN") {
        acceptedMethods.add(JsonObject(method(type, if (provider == "ADYEN") "adyenPaymentMethod" else "braintreePaymentMethod", payload) +
            ("payment_provider" to JsonPrimitive(provider))))
    }

    private fun method(type: String, provider: String, payload: String?) = buildJsonObject {
        put("payment_provider", "ADYEN")
        put("provider_type", provider)
        put("payment_type", type)
        payload?.let { put("adyen_payload", it) }
    }

    private fun methods(user: StubServer.User) = buildJsonObject {
        put("payment_methods", JsonArray(savedMethods[user.id].orEmpty() + acceptedMethods))
    }

    /** One price per quantity from 1 up to the asked maximum: the item's price times the quantity, taxes included. */
    private fun prices(item: JsonObject, max: Int): Pair<Int, JsonElement?> {
        val price = item.getValue("information").jsonObject.getValue("display_price").jsonObject
        return 200 to buildJsonArray {
            for (q in 1..max) add(buildJsonObject {
                put("quantity", q)
                val total = JsonObject(price + ("minor_units" to JsonPrimitive(price.getValue("minor_units").jsonPrimitive.int * q)))
                put("price_including_taxes", total)
                put("price_excluding_taxes", total)
                put("sales_taxes", JsonArray(emptyList()))
            })
        }
    }

    /** Reserves [quantity] of an item: refused when fewer are left than asked. */
    private fun create(user: StubServer.User, itemId: String, quantity: Int): Pair<Int, JsonElement?> {
        val left = server.catalog.items.getValue(itemId).getValue("items_available").jsonPrimitive.int
        if (!server.catalog.take(itemId, quantity)) {
            return 200 to buildJsonObject { put("state", if (left == 0) "SOLD_OUT" else "INSUFFICIENT_STOCK") }
        }
        val order = server.addOrder(user.id, itemId, quantity)
        order.data = JsonObject(order.data + ("state" to JsonPrimitive("RESERVED")))
        return 200 to buildJsonObject { put("state", "SUCCESS"); put("order_id", order.id) }
    }

    /** Gives up a reserved order: its quantity goes back to the item's stock. */
    private fun abort(user: StubServer.User, orderId: String): Pair<Int, JsonElement?> {
        val order = server.orders[orderId]?.takeIf { it.userId == user.id } ?: return 404 to null
        val state = order.data.getValue("state").jsonPrimitive.content
        if (state == "CANCELLED") return 200 to buildJsonObject { put("state", "ALREADY_CANCELLED") }
        if (state != "RESERVED") return 200 to buildJsonObject { put("state", "CANCEL_DEADLINE_EXCEEDED") }
        order.data = JsonObject(order.data + ("state" to JsonPrimitive("CANCELLED")))
        val itemId = order.data.getValue("item_id").jsonPrimitive.content
        val item = server.catalog.items.getValue(itemId)
        server.catalog.items[itemId] = JsonObject(item + ("items_available" to
            JsonPrimitive(item.getValue("items_available").jsonPrimitive.int + order.data.getValue("quantity").jsonPrimitive.int)))
        return 200 to buildJsonObject { put("state", "SUCCESS") }
    }

    /**
     * Starts the payment of a reserved order with the provider's authorization. The provider asks a
     * bank's page for iDEAL and Dotpay (a redirect action) and the shopper's bank app for MB WAY and
     * BLIK (an await action); the payment stays PENDING meanwhile.
     */
    private fun pay(user: StubServer.User, orderId: String, body: JsonObject): Pair<Int, JsonElement?> {
        val order = server.orders[orderId]?.takeIf { it.userId == user.id } ?: return 404 to null
        if (order.data.getValue("state").jsonPrimitive.content != "RESERVED" || body["authorization"] == null) return 400 to null
        val auth = body.getValue("authorization").jsonObject["authorization_payload"]?.jsonObject
        // Adyen's payload is its JSON of the payment method; Braintree's (PayPal) is a nonce.
        val details = auth?.takeIf { it["type"]?.jsonPrimitive?.content == "adyenAuthorizationPayload" }
            ?.get("payload")?.jsonPrimitive?.contentOrNull?.let { StubServer.json.parseToJsonElement(it).jsonObject }
        val id = "p${payments.size + 1}"
        val action = when (details?.get("type")?.jsonPrimitive?.content) {
            "ideal", "dotpay" -> buildJsonObject {
                redirectResults[id] = "rr-$id"
                put("type", "redirect"); put("url", "${server.url}bank/$id"); put("paymentData", "pd-$id")
            }
            "mbway", "blik" -> buildJsonObject { put("type", "await"); put("paymentData", "pd-$id") }
            else -> null
        }
        val number = details?.get("encryptedCardNumber")?.jsonPrimitive?.content
        if (auth?.get("save_payment_method")?.jsonPrimitive?.content == "true" && number != null) savedByPayment[id] = "card-$id" to number.takeLast(4)
        val payment = buildJsonObject {
            put("payment_id", id)
            put("order_id", orderId)
            put("state", "PENDING")
            action?.let { put("payload", it.toString()) }
        }
        payments[id] = payment
        return 200 to payment
    }

    /** The payment's state; a pending one gets the provider's answer (unless it waits for a redirect's return), and a captured one makes its order active. */
    private fun status(user: StubServer.User, paymentId: String): Pair<Int, JsonElement?> {
        val order = server.orders.getValue(payments.getValue(paymentId).getValue("order_id").jsonPrimitive.content)
        if (order.userId != user.id) return 404 to null
        if (paymentId !in redirectResults && !providerPending) settle(paymentId, order)
        return 200 to payments.getValue(paymentId)
    }

    /** The shopper came back from the bank's page: the redirect result the bank gave settles the payment; another one is refused. */
    private fun additional(user: StubServer.User, paymentId: String, body: JsonObject): Pair<Int, JsonElement?> {
        val order = server.orders.getValue(payments.getValue(paymentId).getValue("order_id").jsonPrimitive.content)
        if (order.userId != user.id) return 404 to null
        val details = body.getValue("authorization").jsonObject["authorization_payload"]?.jsonObject?.get("details")?.jsonPrimitive?.contentOrNull
        val result = details?.let { StubServer.json.parseToJsonElement(it).jsonObject["redirectResult"]?.jsonPrimitive?.content }
        if (result == null || result != redirectResults[paymentId]) return 422 to null
        redirectResults.remove(paymentId)
        settle(paymentId, order)
        return 200 to payments.getValue(paymentId)
    }

    /** The provider's answer to a pending payment: captured (the order is active, a card to save is saved) or refused. */
    private fun settle(paymentId: String, order: StubServer.Order) {
        val payment = payments.getValue(paymentId)
        if (payment.getValue("state").jsonPrimitive.content != "PENDING") return
        payments[paymentId] = JsonObject(payment - "payload" + if (providerAccepts) mapOf("state" to JsonPrimitive("CAPTURED"))
            else mapOf("state" to JsonPrimitive("FAILED"), "failure_reason" to JsonPrimitive("REFUSED")))
        if (!providerAccepts) return
        order.data = JsonObject(order.data + ("state" to JsonPrimitive("ACTIVE")))
        savedByPayment[paymentId]?.let { saveCard(order.userId, it.first, it.second) }
    }
}
