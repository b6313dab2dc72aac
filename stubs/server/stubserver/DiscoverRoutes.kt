// Part of the backend stand-in: the Discover feed (all buckets, one bucket; favourites), the user's
// item preferences and the impact prompt. Buckets are computed from the catalog, the request's
// origin and radius, and the user's favourites and preferences; the impact count from the orders.
package stubserver

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class DiscoverRoutes(private val server: StubServer) : StubServer.Route {
    /** Each user's item preferences as the app sent them, by user id. */
    val preferences = mutableMapOf<String, JsonObject>()

    /** The donations the feed's carousel offers (item JSON as in the catalog); a test adds them. */
    val donations = mutableListOf<JsonObject>()

    /** Whether each user answered the impact prompt, by user id. */
    val impactPromptClicked = mutableMapOf<String, Boolean>()

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val path = call.path
        val known = path.startsWith("api/discover/v1/") ||
            path.startsWith("api/itempreferences/v1/") || path.startsWith("api/impact/v1/")
        if (!known) return null
        if (user == null) return 401 to null
        val body = call.body?.jsonObject
        return when {
            path == "api/discover/v1/" -> 200 to buildJsonObject { put("mobile_buckets", buckets(body, user)) }
            path == "api/discover/v1/bucket" -> singleBucket(body, user)
            path == "api/itempreferences/v1/${user.id}/" -> 200 to (preferences[user.id] ?: NO_PREFERENCES)
            path == "api/itempreferences/v1/${user.id}/update" -> {
                preferences[user.id] = body ?: return 400 to null
                200 to body
            }
            path == "api/impact/v1/${user.id}/updateHasClickedOnImpactPrompt" -> {
                impactPromptClicked[user.id] = body?.get("has_clicked_on_impact_prompt")?.jsonPrimitive?.boolean ?: return 400 to null
                200 to buildJsonObject { }
            }
            path == "api/impact/v1/${user.id}" -> 200 to buildJsonObject {
                // The bags the user saved: those of the user's orders that are paid and not cancelled.
                put("magic_bag_count", synchronized(server.orders) { server.orders.values.filter { it.userId == user.id }
                    .filter { it.data.getValue("state").jsonPrimitive.content !in setOf("RESERVED", "CANCELLED") }
                    .sumOf { it.data.getValue("quantity").jsonPrimitive.int } })
                put("has_clicked_on_impact_prompt", impactPromptClicked[user.id] ?: false)
            }
            else -> 403 to null
        }
    }

    /** The feed for the request's origin and radius (km), of the display types the app supports. */
    private fun buckets(request: JsonObject?, user: StubServer.User): JsonArray {
        val origin = request?.get("origin")?.jsonObject
        val latitude = origin?.get("latitude")?.jsonPrimitive?.double ?: 0.0
        val longitude = origin?.get("longitude")?.jsonPrimitive?.double ?: 0.0
        val radiusKm = request?.get("radius")?.jsonPrimitive?.double?.takeIf { it > 0 } ?: DEFAULT_RADIUS_KM
        val supported = request?.get("supported_buckets")?.jsonArray?.map { it.jsonObject.getValue("display_type").jsonPrimitive.content }
        // Every item with its distance (metres) from the origin, nearest first.
        val items = server.catalog.items.values.map { item ->
            val position = item.getValue("position").jsonObject
            val metres = distanceMetres(latitude, longitude, position.getValue("latitude").jsonPrimitive.double, position.getValue("longitude").jsonPrimitive.double)
            JsonObject(forUser(item, user) + ("distance" to JsonPrimitive(metres)))
        }.sortedBy { it.getValue("distance").jsonPrimitive.double }
        val inReach = items.filter { it.getValue("distance").jsonPrimitive.double <= LIVE_AREA_KM * 1000 }
        val nearby = items.filter { it.getValue("distance").jsonPrimitive.double <= radiusKm * 1000 }
        val rows = mutableListOf(bucket("LOCATION", "Your location"))
        when {
            inReach.isEmpty() -> rows += bucket("NOT_LIVE_HERE", "We are not here yet", "No stores offer food near this location.") {
                put("button", "Change location")
                put("social_title", "Follow us")
                put("social_description", "Hear first when we come to your area.")
                put("social_button", "Follow on Instagram")
            }
            nearby.isEmpty() -> rows += bucket("NOTHING_WITHIN_DISTANCE", "Nothing within ${radiusKm.toInt()} km",
                "The nearest store is ${"%.1f".format(inReach.first().getValue("distance").jsonPrimitive.double / 1000)} km away.")
            else -> {
                val favorites = items.filter { it.getValue("favorite").jsonPrimitive.boolean }
                if (favorites.isNotEmpty()) rows += bucket("FAVORITES", "Your favourites", items = favorites)
                rows += bucket("NEARBY", "Available near you", items = nearby)
                val almostGone = nearby.filter { it.getValue("items_available").jsonPrimitive.int in 1..2 }
                if (almostGone.isNotEmpty()) rows += bucket("ALMOST_SOLD_OUT", "Almost sold out", "${almostGone.size} nearby offers have one or two left.", almostGone)
                val prefs = preferences[user.id]
                if (prefs == null || !prefs.getValue("enabled").jsonPrimitive.boolean) {
                    rows += bucket("NO_RECOMMENDATION", null, "Tell us what you like and we show it here.") {
                        put("bucket_title", "Recommended for you")
                        put("description", "No categories chosen yet.")
                        put("button", "Choose categories")
                    }
                } else {
                    val categories = prefs.getValue("item_categories").jsonArray.map { it.jsonPrimitive.content }
                    val liked = nearby.filter { it.getValue("information").jsonObject["item_category"]?.jsonPrimitive?.content in categories }
                    rows += bucket("PREFERENCES", "Recommended for you", items = liked)
                }
            }
        }
        rows += bucket("CAROUSEL", null) {
            put("buckets", buildJsonArray {
                donations.forEach { add(bucket("DONATION", "Donate a meal") { put("button", "Donate"); put("donation", it) }) }
                add(bucket("HOW_DOES_IT_WORK", "How does it work?"))
            })
        }
        return JsonArray(rows.filter { supported == null || it.getValue("display_type").jsonPrimitive.content in supported })
    }

    /** One bucket, paged: only the user's favourites are asked for this way. */
    private fun singleBucket(request: JsonObject?, user: StubServer.User): Pair<Int, JsonElement?> {
        val type = request?.get("bucket")?.jsonObject ?: return 400 to null
        if (type["location"]?.jsonPrimitive?.content != "FAVORITES") return 400 to null
        val paging = request["paging"]?.jsonObject
        val page = paging?.get("page")?.jsonPrimitive?.int ?: 0
        val size = paging?.get("size")?.jsonPrimitive?.int ?: 50
        val favorites = server.catalog.items.values.filter { Catalog.itemId(it) in user.favorites }
            .map { forUser(it, user) }
        return 200 to buildJsonObject { put("mobile_bucket", bucket("FAVORITES", "Favourites", items = favorites.drop(page * size).take(size))) }
    }

    /** The item as the user sees it: with the user's favourite mark (favourites are set in CheckoutRoutes). */
    private fun forUser(item: JsonObject, user: StubServer.User) =
        JsonObject(item + ("favorite" to JsonPrimitive(Catalog.itemId(item) in user.favorites)))

    private fun bucket(type: String, title: String?, subtext: String? = null, items: List<JsonObject>? = null,
                       more: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit = {}) = buildJsonObject {
        put("display_type", type)
        title?.let { put("title", it) }
        subtext?.let { put("subtext", it) }
        items?.let { put("items", JsonArray(it)) }
        more()
    }

    private fun distanceMetres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }

    companion object {
        private const val DEFAULT_RADIUS_KM = 5.0
        /** Stores further than this from the origin are not in the user's area. */
        private const val LIVE_AREA_KM = 50.0
        private val NO_PREFERENCES = buildJsonObject {
            put("enabled", false)
            put("item_categories", JsonArray(emptyList()))
            put("diet_categories", JsonArray(emptyList()))
            put("collection_time_ranges", JsonArray(emptyList()))
        }
    }
}
