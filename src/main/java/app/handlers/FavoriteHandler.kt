package app.handlers

import app.discover.DiscoverFragment
import com.app.tgtg.model.remote.item.response.Item

/** Favourite tap on an item row of one screen, chosen by kind: 2 is Discover. */
class FavoriteHandler(private val target: Any, private val kind: Int) : (Item) -> Unit {
    override fun invoke(item: Item) {
        when (kind) {
            2 -> (target as DiscoverFragment).viewModel.toggleFavorite(item)
        }
    }
}
