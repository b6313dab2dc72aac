// Part of the backend stand-in: the stores and items it offers, read from catalog.json beside this
// file (seed data in the app's item JSON shape). Areas read and change it through the server.
package stubserver

import java.io.File
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Catalog {
    /** Items by item id, in the seed's order. */
    val items: MutableMap<String, JsonObject> = LinkedHashMap<String, JsonObject>().apply {
        val seed = StubServer.json.parseToJsonElement(File("stubs/server/stubserver/catalog.json").readText())
        for (item in seed.jsonObject.getValue("items").jsonArray) put(itemId(item.jsonObject), item.jsonObject)
    }

    /** Takes quantity from an item's stock: false (and no change) when fewer are available. */
    fun take(itemId: String, quantity: Int): Boolean {
        val item = items[itemId] ?: return false
        val available = item.getValue("items_available").jsonPrimitive.int
        if (quantity < 1 || quantity > available) return false
        items[itemId] = JsonObject(item + ("items_available" to JsonPrimitive(available - quantity)))
        return true
    }

    companion object {
        fun itemId(item: JsonObject) = item.getValue("information").jsonObject.getValue("item_id").jsonPrimitive.content
    }
}
