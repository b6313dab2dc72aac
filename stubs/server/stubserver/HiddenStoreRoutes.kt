// Part of the backend stand-in: hidden stores (seed data in hiddenstores.json): a store's code
// unlocks it for the user, its items then list under hidden_only, and removing it hides it again.
package stubserver

import java.io.File
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class HiddenStoreRoutes(private val server: StubServer) : StubServer.Route {
    /** The hidden stores' items, by the code that unlocks the store. */
    val itemsByCode: Map<String, JsonObject> =
        StubServer.json.parseToJsonElement(File("stubs/server/stubserver/hiddenstores.json").readText())
            .jsonObject.getValue("stores").jsonArray.associate {
                it.jsonObject.getValue("unlock_code").jsonPrimitive.content to it.jsonObject.getValue("item").jsonObject
            }

    /** The stores each user unlocked: user id to store ids. */
    val unlocked: MutableMap<String, MutableSet<String>> = java.util.Collections.synchronizedMap(mutableMapOf())

    private fun storeId(item: JsonObject) = item.getValue("store").jsonObject.getValue("store_id").jsonPrimitive.content

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val body = call.body as? JsonObject
        val path = call.path
        val hiddenList = path == "api/item/v7/" && body?.get("hidden_only")?.jsonPrimitive?.booleanOrNull == true
        if (!path.startsWith("api/hiddenstore/v2/") && !hiddenList) return null
        if (user == null) return 401 to null
        val stores = unlocked.getOrPut(user.id) { mutableSetOf() }
        if (hiddenList) {
            val items = itemsByCode.values.filter { storeId(it) in stores }
            return 200 to buildJsonObject { put("items", buildJsonArray { items.forEach { add(it) } }) }
        }
        if (body?.get("user_id")?.jsonPrimitive?.contentOrNull != user.id) return 403 to null
        return when (path) {
            "api/hiddenstore/v2/unlock" -> {
                val item = itemsByCode[body["unlock_code"]?.jsonPrimitive?.contentOrNull]
                val status = when {
                    item == null -> "INVALID_CODE"
                    stores.add(storeId(item)) -> "OK"
                    else -> "ALREADY_UNLOCKED"
                }
                200 to buildJsonObject { put("status", status) }
            }
            "api/hiddenstore/v2/remove" ->
                if (stores.remove(body["store_id"]?.jsonPrimitive?.contentOrNull)) 200 to buildJsonObject { put("status", "OK") }
                else 404 to null
            else -> 404 to null
        }
    }
}
