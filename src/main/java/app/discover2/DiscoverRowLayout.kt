package app.discover2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import bindings.DiscoverRowLayoutBinding

/**
 * A Discover row that expands in place: the button and pre-title fade out, the post-title shows
 * and the container grows (ViewActionConsumer kind 5).
 */
class DiscoverRowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    val binding: DiscoverRowLayoutBinding = DiscoverRowLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /** Further views that fade out with the pre-title when the row expands. */
    @JvmField
    val fadingViews = ArrayList<View>()

    /** The in-app review the row's review request got, once it succeeded. */
    @JvmField
    var reviewInfo: com.google.android.play.core.review.ReviewInfo? = null

    companion object {
        @JvmField
        val FLAGS = 0
    }
}
