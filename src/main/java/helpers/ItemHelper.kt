package helpers

import com.app.tgtg.model.remote.item.response.Item

/** Rules about an item shared by the lists. */
object ItemHelper {
    /** Whether the list shows the item's stock; an item with stock left shows its count. */
    @JvmStatic
    fun showsStockText(item: Item): Boolean = item.itemsAvailable > 0
}
