package listitem

import com.app.tgtg.model.remote.item.response.Item

/**
 * Holds the items of one Discover bucket row. id and displayType name the bucket they came from.
 */
class SubItemAdapter {
    @JvmField
    var id: String? = null
    var displayType: String? = null
    val items: MutableList<Item> = ArrayList()
}
