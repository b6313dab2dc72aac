// Part of the backend stand-in: the item, checkout and payment endpoints. Items come from the
// shared catalog; orders made here go to the server's shared orders map.
package stubserver

import kotlinx.serialization.json.JsonElement

class CheckoutRoutes(private val server: StubServer) : StubServer.Route {

    override fun answer(call: StubServer.Call, user: StubServer.User?): Pair<Int, JsonElement?>? {
        val p = call.path.trimEnd('/').split('/')
        val answer: (() -> Pair<Int, JsonElement?>) = when {
            p.size == 4 && p[1] == "item" && p[3] in server.catalog.items -> { { item(p[3]) } }
            else -> return null
        }
        return if (user == null) 401 to null else answer()
    }

    private fun item(itemId: String): Pair<Int, JsonElement?> =
        server.catalog.items[itemId]?.let { 200 to it } ?: (404 to null)
}
