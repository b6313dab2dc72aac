// Part of the backend stand-in: the location calls: place search by name, the name of a point
// (reverse lookup), both from the places in places.json beside this file, and the stores' locations
// for the location picker's map, from the catalog.
package stubserver

import java.io.File
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class LocationRoutes(private val server: StubServer) : StubServer.Route {
    /** Named places: name, latitude, longitude. */
    val places: List<JsonObject> = StubServer.json.parseToJsonElement(File("stubs/server/stubserver/places.json").readText())
        .jsonObject.getValue("places").jsonArray.map { it.jsonObject }

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? = when (call.path) {
        "api/location/v1/search" -> {
            val query = call.body?.jsonObject?.get("query")?.jsonPrimitive?.content?.trim().orEmpty()
            val near = call.body?.jsonObject?.get("location")?.takeIf { it !is JsonNull }?.jsonObject?.let(::point)
            val found = if (query.isEmpty()) emptyList() else places.filter { name(it).contains(query, ignoreCase = true) }
            200 to buildJsonObject {
                put("locations", JsonArray(found.sortedBy { p -> near?.let { squared(point(p), it) } ?: 0.0 }.map { p ->
                    buildJsonObject {
                        put("name", name(p))
                        put("location", buildJsonObject { put("latitude", point(p).first); put("longitude", point(p).second) })
                    }
                }))
            }
        }
        "api/location/v1/lookup" -> {
            val at = point(call.body!!.jsonObject)
            200 to buildJsonObject { put("name", name(places.minBy { squared(point(it), at) })) }
        }
        "api/map/v1/listAllBusinessLocationPicker" -> 200 to buildJsonObject {
            put("locations", JsonArray(server.catalog.items.values.map { it.getValue("position") }.distinct()))
        }
        else -> null
    }

    private fun name(place: JsonObject) = place.getValue("name").jsonPrimitive.content

    private fun point(o: JsonObject) = o.getValue("latitude").jsonPrimitive.double to o.getValue("longitude").jsonPrimitive.double

    /** Enough to tell the nearest of nearby places apart. */
    private fun squared(a: Pair<Double, Double>, b: Pair<Double, Double>) =
        (a.first - b.first) * (a.first - b.first) + (a.second - b.second) * (a.second - b.second)
}
