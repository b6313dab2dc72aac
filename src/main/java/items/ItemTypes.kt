package items

import com.app.tgtg.model.remote.item.response.Item

/** Whether the item is a basket or a box, whose stock the map card shows as a badge. */
fun Item.isBasketOrBoxItem(): Boolean = information.itemType == "BASKET" || information.itemType == "BOX"
