/*
 * Callbacks for marking an item as a favorite, selecting it or removing it, each tagged with a
 * source string.
 */
package app.checkout.adyen

import com.app.tgtg.model.remote.item.response.Item

interface ItemActions {
    fun setItemFavorite(item: Item, source: String, isFavorite: Boolean)

    fun notifyItemSelected(item: Item, source: String)

    fun notifyItemRemoved(item: Item, source: String)
}
