package items

import com.app.tgtg.model.remote.item.response.Item
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

/** Date checks on an item's pickup window. */
object ItemDates {

    /** True when the pickup window starts today on this device; an item without a start counts as today. */
    fun isPickupToday(item: Item): Boolean {
        val start = item.pickupInterval.intervalStart ?: return true
        val startDate = OffsetDateTime.parse(start).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
        return startDate == LocalDate.now()
    }
}
