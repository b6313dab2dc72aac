package utils

import android.content.Context
import android.text.format.DateUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.ItemState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times of the API (ISO 8601 text, e.g. "2024-05-01T17:30:00Z") for display. */
object TimeUtils {
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /** [time] as a date; null when it is missing or not ISO 8601. */
    @JvmStatic
    fun parse(time: String?): Date? {
        if (time == null) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(time)
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun isToday(time: String?): Boolean = parse(time)?.let { DateUtils.isToday(it.time) } ?: false

    @JvmStatic
    fun isTomorrow(time: String?): Boolean = parse(time)?.let { DateUtils.isToday(it.time - DAY_MILLIS) } ?: false

    @JvmStatic
    fun isPast(time: String?): Boolean = parse(time)?.before(Date()) ?: false

    /** The hour and minute of [date], e.g. "17:30"; empty without a date. */
    @JvmStatic
    fun formatTime(date: Date?): String =
        if (date == null) "" else SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    /** The date of [time], e.g. "May 3". */
    @JvmStatic
    fun getDateString(context: Context, time: String?): String = parse(time)?.let {
        DateUtils.formatDateTime(context, it.time, DateUtils.FORMAT_SHOW_DATE)
    } ?: ""

    /** The weekday and date of [time], e.g. "Friday, May 3". */
    @JvmStatic
    fun formatDay(context: Context, time: String?): String = parse(time)?.let {
        DateUtils.formatDateTime(context, it.time, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE)
    } ?: ""

    /** Start and end of [interval], e.g. "17:30 - 18:00". */
    @JvmStatic
    fun formatInterval(context: Context, interval: PickupInterval): String =
        formatTime(parse(interval.intervalStart)) + " - " + formatTime(parse(interval.intervalEnd))

    /**
     * When the item can be picked up: "closed" when it is inactive today or the interval is not
     * complete, otherwise the interval, after the day when [showDay] is set.
     */
    @JvmStatic
    fun formatPickupInterval(context: Context, interval: PickupInterval, state: ItemState?, showDay: Boolean): String {
        if (state == ItemState.INACTIVE_TODAY || interval.intervalStart == null || interval.intervalEnd == null) {
            return context.getString(R.string.store_item_label_closed)
        }
        val times = formatInterval(context, interval)
        return if (showDay) formatDay(context, interval.intervalStart) + " " + times else times
    }

    /** The device clock minus the server clock, in ms (UserRepository.updateTimeSkew measures it). */
    @JvmField
    var timeSkew = 0L

    /** The server's time now, in epoch ms, by the device clock corrected by timeSkew. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis() - timeSkew

    /** [time] in epoch ms; 0 when it is missing or not ISO 8601. */
    @JvmStatic
    fun parseTime(time: String?): Long = parse(time)?.time ?: 0L

    /** The time of day of [time] in the device's 12- or 24-hour form; empty without a time. */
    @JvmStatic
    fun formatTime(context: Context, time: String?): String =
        parse(time)?.let { android.text.format.DateFormat.getTimeFormat(context).format(it) } ?: ""
}
