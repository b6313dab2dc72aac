package app.itemlist

import com.app.tgtg.model.remote.item.response.Item
import java.util.Objects

/** Bound reference to the adapter's `favoriteAdded`, whose body is empty, so only the receiver is checked. */
class FavoriteAddedReference(private val receiver: Any?) : (Item?) -> Unit {
    /**
     * This only fails when the receiver is null or not an ItemAdapter.
     */
    override fun invoke(item: Item?) {
        Objects.requireNonNull(receiver as ItemAdapter?)
    }
}
