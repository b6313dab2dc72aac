package itemcard

import com.app.tgtg.model.remote.item.response.Item
import listitem.DiscoverListItem

/** A Discover bucket row that shows one item as a card. */
class ItemCard(override val item: Item) : DiscoverListItem
