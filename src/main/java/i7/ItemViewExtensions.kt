package i7

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import util.Strings
import util.TimeUtils
import util.resetImage
import utils.StringUtils2

/** Clears the image before the view shows another one. */
fun ImageView.clearImage() = resetImage()

/** Loads the picture at url into imageView. */
fun Activity.loadImage(url: String?, imageView: ImageView) = util.loadImage(this, url, imageView)

fun Activity.hasInternetConnection(): Boolean = StringUtils2.isNetworkAvailable(this)

/** Runs action on each click. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** The item's name with HTML entities such as "&amp;" shown as their characters. */
fun Context.itemNameWithSpecialCharacter(item: Item): String =
    Html.fromHtml(item.displayName ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

fun Context.stockIconText(item: Item): String = Strings.stockText(this, item, true)

fun Context.stockIconBackground(item: Item): Drawable? = Strings.stockBackground(this, item, true)

/** The pickup time text, with "Today" or "Tomorrow" in front when withDay is true. */
fun Context.timeUntilVisible(interval: PickupInterval, state: ItemState?, withDay: Boolean): SpannableStringBuilder =
    SpannableStringBuilder(TimeUtils.pickupTimeText(this, interval, state, withDay))
