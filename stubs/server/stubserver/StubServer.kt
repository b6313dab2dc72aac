// Stand-in for the app's backend (not available here): a small working server on localhost for the
// endpoints of ApiService that the app calls so far. It keeps its state in memory (users, tokens,
// settings, the environments it knows) and computes each answer from that state and the request.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StubServer : AutoCloseable {

    class User(val id: String, var data: JsonObject) {
        /** The ids of the items the user made favourites. */
        val favorites: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())
    }

    /** An order a user made (checkout creates it; the orders area reads and changes it): the app's order JSON. */
    class Order(val id: String, val userId: String, var data: JsonObject)

    /** A request as the server saw it: path, the user it was made for (if any) and its body. */
    class Call(val path: String, val userId: String?, val body: JsonElement?, val text: String = "")

    val users = mutableMapOf<String, User>()
    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    val calls = CopyOnWriteArrayList<Call>()

    /**
     * The endpoints of each area (orders, items, vouchers ...), each in its own file beside this one
     * with its own state: a route answers the calls it knows and null for the others.
     */
    fun interface Route {
        fun answer(call: Call, user: User?): Pair<Int, JsonElement?>?
    }

    /** The stores and items on offer (catalog.json), shared by the areas' routes. */
    val catalog = Catalog()

    /** The orders made, by order id, in the order they were made; shared by the areas' routes. */
    val orders: MutableMap<String, Order> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /**
     * Makes an ACTIVE order of [quantity] of a catalog item for a user (its stock is not touched):
     * pickup and redeem times are the item's, or [interval] (start, end) when given; it can be
     * cancelled until the pickup starts.
     */
    fun addOrder(userId: String, itemId: String, quantity: Int, interval: Pair<String, String>? = null): Order {
        val item = catalog.items.getValue(itemId)
        val info = item.getValue("information").jsonObject
        val price = info.getValue("display_price").jsonObject
        val pickup = interval?.let { (start, end) -> buildJsonObject { put("interval_start", start); put("interval_end", end) } }
            ?: item.getValue("pickup_interval")
        val order = buildJsonObject {
            put("order_id", "${orders.size + 100001}")
            put("item_id", itemId)
            put("item_name", item["display_name"]!!)
            put("store_name", item.getValue("store").jsonObject["store_name_and_branch"]!!)
            put("store_name_and_branch", item.getValue("store").jsonObject["store_name_and_branch"]!!)
            put("quantity", quantity)
            put("state", "ACTIVE")
            put("pickup_interval", pickup)
            put("redeem_interval", pickup)
            item["position"]?.let { put("pickup_location", buildJsonObject { put("location", it) }) }
            put("price_including_taxes", JsonObject(price + ("minor_units" to JsonPrimitive(price.getValue("minor_units").jsonPrimitive.content.toInt() * quantity))))
            put("cancel_until", pickup.jsonObject.getValue("interval_start"))
        }
        val id = order.getValue("order_id").jsonPrimitive.content
        return Order(id, userId, order).also { orders[id] = it }
    }

    /** Sign-up and log-in (AccessRoutes.kt). */
    val access = AccessRoutes(this)

    /** Items, checkout and payments (CheckoutRoutes.kt). */
    val checkout = CheckoutRoutes(this)

    /** User settings, e-mail confirmation and push tokens (MainRoutes.kt). */
    val main = MainRoutes(this)

    /** The Discover feed, item preferences and the impact prompt (DiscoverRoutes.kt). */
    val discover = DiscoverRoutes(this)

    /** Data export and account deletion (AccountRoutes.kt). */
    val account = AccountRoutes(this)

    /** Place search, reverse lookup and the picker's store locations (LocationRoutes.kt). */
    val location = LocationRoutes(this)

    /** Support tickets, refund choices and picture uploads (SupportRoutes.kt). */
    val support = SupportRoutes(this)

    /** Hidden stores: unlock by code, their items, remove (HiddenStoreRoutes.kt). */
    val hiddenStores = HiddenStoreRoutes(this)

    private val routes: List<Route> = listOf(OrdersRoutes(this), access, checkout, discover, main, account, hiddenStores, BrowseRoutes(this), support, location)

    /** What api/app/v1/app_settings answers, besides the countries. */
    var appSettings: JsonObject = buildJsonObject { }

    /** The countries users can sign up in, by ISO code: the app settings list them. */
    val countries = mutableMapOf("DK" to "Denmark", "FR" to "France", "DE" to "Germany")

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL the app's server setting points at. */
    val url: String
        get() = "http://localhost:${http.address.port}/"

    /** The backend environments it knows, name to base URL, as its environment list answers them: itself first. */
    val environments = linkedMapOf("Stub" to url)

    init {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    override fun close() {
        http.stop(0)
    }

    /** Adds a user and signs it in: returns its access and refresh tokens. */
    fun signIn(email: String): Pair<String, String> {
        val id = (users.size + 1).toString()
        users[id] = User(id, buildJsonObject {
            put("user_id", id)
            put("email", email)
        })
        return issueTokens(id)
    }

    /** Signs a known user in: returns a new access and refresh token. */
    fun issueTokens(userId: String): Pair<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return access to refresh
    }

    /** Makes the user's current access token invalid, as when it expires. */
    fun expireAccessTokens(userId: String) {
        accessTokens.values.removeAll { it == userId }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank() || exchange.requestHeaders.getFirst("Content-Type")?.startsWith("multipart/") == true) null else json.parseToJsonElement(text)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val userId = token?.let { accessTokens[it] }
        val call = Call(path, userId, body, text)
        calls.add(call)
        val answer: Pair<Int, JsonElement?> = routes.firstNotNullOfOrNull { it.answer(call, userId?.let(users::getValue)) }
            ?: when (path) {
                "api/app/v1/app_settings" -> 200 to JsonObject(mapOf("countries" to JsonArray(countries.map { (iso, name) ->
                    buildJsonObject { put("country_iso", iso); put("display_name", name) }
                })) + appSettings)
                "api/auth/v3/token/refresh" -> refresh(body)
                "env/v1/list.json" -> 200 to buildJsonObject {
                    put("entries", JsonArray(environments.map { (name, domain) -> buildJsonObject { put("name", name); put("domain", domain); put("production", false) } }))
                }
                else -> {
                    if (userId == null) 401 to null
                    else userCall(path, users.getValue(userId), body)
                }
            }
        val bytes = answer.second?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun refresh(body: JsonElement?): Pair<Int, JsonElement?> {
        val old = body?.jsonObject?.get("refresh_token")?.jsonPrimitive?.content
        val userId = old?.let { refreshTokens.remove(it) } ?: return 401 to null
        val (access, refresh) = issueTokens(userId)
        return 200 to buildJsonObject {
            put("access_token", access)
            put("refresh_token", refresh)
        }
    }

    private fun userCall(path: String, user: User, body: JsonElement?): Pair<Int, JsonElement?> = when (path) {
        "api/user/v1/" -> 200 to user.data
        "api/user/v1/update" -> {
            // A field sent empty (a removed phone number) is removed.
            user.data = JsonObject((user.data + body!!.jsonObject).filterValues { it != JsonPrimitive("") } + ("user_id" to JsonPrimitive(user.id)))
            200 to user.data
        }
        "api/app/v1/user_settings" -> 200 to buildJsonObject { }
        else -> 404 to null
    }

    companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
