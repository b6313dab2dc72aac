package reservation

import com.app.tgtg.model.remote.item.response.Item

/** Whether the item still has stock that is all held by reservations, so it cannot be ordered. */
fun Item.isReserved(): Boolean = !isAvailable && itemsAvailable > 0
