package util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.app.tgtg.model.remote.item.response.Item
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Clears the image, e.g. before a recycled row loads another one. */
fun ImageView.resetImage() {
    setImageDrawable(null)
}

/** Loads the picture at url into imageView. */
fun loadImage(activity: Activity, url: String?, imageView: ImageView) {
    if (activity.isDestroyed) return
    Glide.with(activity).load(url).into(imageView)
}

/** Loads the picture at url into imageView, with a light gray square until it arrives. */
fun loadImageWithPlaceholder(activity: Activity, url: String?, imageView: ImageView) {
    if (activity.isDestroyed) return
    Glide.with(activity).load(url).placeholder(ColorDrawable(0xFFEEEEEE.toInt())).into(imageView)
}

fun String?.isTextEmpty(): Boolean = isNullOrEmpty()

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** The name the lists show for an item. */
fun itemName(context: Context, item: Item): String = item.displayName ?: ""

/** Parses a server date-time such as "2024-05-01T17:30:00Z" (UTC). */
fun String?.parseDate(): Date? {
    if (this == null) return null
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        format.parse(this)
    } catch (e: java.text.ParseException) {
        null
    }
}

/** The time of day in the device's local time and format, e.g. "17:30". */
fun Date?.formatTime(): String = if (this == null) "" else DateFormat.getTimeInstance(DateFormat.SHORT).format(this)

private fun String.dayOffsetFromToday(): Int? {
    val date = parseDate() ?: return null
    val day = Calendar.getInstance().apply { time = date }
    val today = Calendar.getInstance()
    if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) return day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
    val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
    return if (day.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) 1 else null
}

/** Whether the server date-time falls on today's date, in local time. */
fun String.isToday(): Boolean = dayOffsetFromToday() == 0

/** Whether the server date-time falls on tomorrow's date, in local time. */
fun String.isTomorrow(): Boolean = dayOffsetFromToday() == 1

/** Whether the server date-time lies in the past; false when there is none. */
val String?.isPast: Boolean
    get() = parseDate()?.before(Date()) ?: false
