/*
 * Declares the callbacks a list raises when an item is selected or updated.
 */
package app.itemlist

import com.app.tgtg.model.remote.item.response.Item

interface ItemCallback {
    fun onItemSelected(item: Item)
    fun onItemUpdated(item: Item)
}
