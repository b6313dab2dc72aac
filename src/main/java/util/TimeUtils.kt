package util

import android.content.Context
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.ItemState

/** Texts for an item's pickup time. */
object TimeUtils {
    /** Start and end time, e.g. "17:30 - 18:00". */
    fun formatDate(context: Context, interval: PickupInterval): String =
        interval.intervalStart.parseDate().formatTime() + " - " + interval.intervalEnd.parseDate().formatTime()

    /**
     * "Closed" when there is no pickup; otherwise the times, after "Today" or "Tomorrow" when
     * withDay is true and the pickup is on one of those days.
     */
    fun pickupTimeText(context: Context, interval: PickupInterval, state: ItemState?, withDay: Boolean): String {
        val start = interval.intervalStart
        if (state == ItemState.INACTIVE_TODAY || start == null || interval.intervalEnd == null) {
            return context.getString(R.string.store_item_label_closed)
        }
        val times = formatDate(context, interval)
        return when {
            withDay && start.isToday() -> String.format(context.getString(R.string.discover_pickup_time_today), times)
            withDay && start.isTomorrow() -> String.format(context.getString(R.string.discover_pickup_time_tomorrow), times)
            else -> times
        }
    }
}
