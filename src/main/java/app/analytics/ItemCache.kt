package app.analytics

import android.content.Context
import android.view.View
import com.app.tgtg.model.remote.item.response.Item

/** The items the user has been shown, by item id, kept for the analytics of the session. */
class ItemCache private constructor(val context: Context) {

    @JvmField
    val items = LinkedHashMap<String, Item>()

    companion object {
        @Volatile
        private var cache: ItemCache? = null

        @JvmStatic
        fun getInstance(context: Context): ItemCache =
            cache ?: synchronized(this) { cache ?: ItemCache(context.applicationContext).also { cache = it } }
    }

    /** Keeps an item the user was shown in a list, under its id. */
    fun recordImpression(item: Item, view: View, listType: ListType, bucketPosition: Int, position: Int, deeplinkId: String?) {
        items[item.information.itemId] = item
    }
}
