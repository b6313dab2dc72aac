package app.itemlist

import app.browse.adapter.ItemListItem
import com.app.tgtg.model.remote.item.response.Item

/** Matches list entries that hold an item with the same id as [item]. */
class SameItemPredicate(val item: Item) : (ItemListItem) -> Boolean {
    /**
     * An entry without an item does not match unless the ids compare equal as null.
     */
    override fun invoke(listItem: ItemListItem): Boolean {
        return listItem.item?.information?.itemId == item.information.itemId
    }
}
