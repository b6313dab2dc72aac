// Part of the backend stand-in: the item list of the Browse list and map (api/item/v7/). The answer is
// computed from the catalog, the request's origin and radius (km), its filter and the user's favourites,
// nearest first, one page at a time (pages count from 1).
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
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BrowseRoutes(private val server: StubServer) : StubServer.Route {

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        if (call.path != "api/item/v7/") return null
        if (user == null) return 401 to null
        val request = call.body?.jsonObject ?: return 400 to null
        val origin = request["origin"]?.jsonObject ?: return 400 to null
        val latitude = origin.getValue("latitude").jsonPrimitive.double
        val longitude = origin.getValue("longitude").jsonPrimitive.double
        val radiusKm = request["radius"]?.jsonPrimitive?.doubleOrNull ?: 0.0
        val page = (request["page"]?.jsonPrimitive?.intOrNull ?: 1).coerceAtLeast(1)
        val size = request["page_size"]?.jsonPrimitive?.intOrNull?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val filter = request["filter"] as? JsonObject
        val stockOnly = request["with_stock_only"]?.jsonPrimitive?.booleanOrNull == true ||
            filter?.get("hide_sold_out")?.jsonPrimitive?.booleanOrNull == true
        val earliest = (request["pickup_earliest"] as? JsonPrimitive)?.contentOrNull
        val latest = (request["pickup_latest"] as? JsonPrimitive)?.contentOrNull
        val phrase = (filter?.get("search_phrase") as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        val category = (filter?.get("selected_category") as? JsonPrimitive)?.contentOrNull
        val diet = (filter?.get("selected_diet_type") as? JsonPrimitive)?.contentOrNull
        val items = server.catalog.items.values.map { item ->
            val position = item.getValue("position").jsonObject
            val metres = distanceMetres(latitude, longitude, position.getValue("latitude").jsonPrimitive.double,
                position.getValue("longitude").jsonPrimitive.double)
            JsonObject(item + mapOf("distance" to JsonPrimitive(metres),
                "favorite" to JsonPrimitive(Catalog.itemId(item) in user.favorites)))
        }.filter { item ->
            val info = item.getValue("information").jsonObject
            val pickup = item["pickup_interval"]?.jsonObject
            (radiusKm <= 0 || item.getValue("distance").jsonPrimitive.double <= radiusKm * 1000) &&
                (!stockOnly || item.getValue("items_available").jsonPrimitive.int > 0) &&
                (phrase == null || item.getValue("display_name").jsonPrimitive.content.contains(phrase, ignoreCase = true)) &&
                (category == null || info["item_category"]?.jsonPrimitive?.content == category) &&
                (diet == null || info["diet_categories"]?.jsonArray?.any { it.jsonPrimitive.content == diet } == true) &&
                // ISO-8601 UTC times of one form compare as text.
                (earliest == null || pickup == null || pickup.getValue("interval_end").jsonPrimitive.content >= earliest) &&
                (latest == null || pickup == null || pickup.getValue("interval_start").jsonPrimitive.content <= latest)
        }.sortedBy { it.getValue("distance").jsonPrimitive.double }
        val from = ((page - 1).toLong() * size).coerceAtMost(items.size.toLong()).toInt()
        return 200 to buildJsonObject { put("items", JsonArray(items.drop(from).take(size))) }
    }

    private fun distanceMetres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }
}
