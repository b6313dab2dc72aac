/*
 * Row view with two layouts chosen by constructor. One is a label and amount row styled bold or
 * plain, and the other is a badge with icon, label and a formatted count title. Child views are
 * looked up through a small id cache, and the mode field decides which lookup path is used.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.menuitem.MenuEntry
import com.app.tgtg.R
import java.text.NumberFormat

@SuppressLint("ViewConstructor")
class PriceRowView : LinearLayout {

    /**
     * Maps a view id to the view already found, so that repeated lookups skip findViewById.
     * Missing ids are never stored.
     */
    private var viewCache  = mutableMapOf<Int, View>()

    private val MODE_FLOW = 0
    private val MODE_BADGE = 1

    private var mode = MODE_FLOW

    constructor(context: Context, label: String, amount: String, fontBold: Boolean = false, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : super(context, attrs, defStyleAttr)
    {
        inflate(context, R.layout.checkout_price_part_view,this)
        // fontBold picks one style that is applied to both the label and the amount.
        val textStyle = if(fontBold) R.style.body_medium_black else R.style.body_small_medium_gray
        (findFlowCachedView(R.id.tvLabel) as TextView).let { tv ->
            TextViewCompat.setTextAppearance(tv, textStyle)
            tv.text = label
        }
        (findFlowCachedView(R.id.tvAmount) as TextView).let { tv ->
            TextViewCompat.setTextAppearance(tv, textStyle)
            tv.text = amount
        }
    }

    constructor(context: Context, badge: MenuEntry) : super(context)
    {
        // The mode must be set before any lookups so that findBadgeCachedView takes the badge
        // path. The title is filled with the count plus "+", for example 1000 gives "1,000+" in an
        // English locale.
        mode = MODE_BADGE
        inflate(context, R.layout.store_badge_layout,this)
        (findBadgeCachedView(R.id.imBadgeIcon) as ImageView).setImageResource(badge.getIcon())
        (findBadgeCachedView(R.id.tvBadgeLabel) as TextView).text = badge.getLabel(context)
        (findBadgeCachedView(R.id.tvCategoryTitle) as TextView).let { tv ->
            tv.text = String.format(
                resources.getString(badge.getTitle()),
                NumberFormat.getInstance().format(badge.value)+"+"
            )
        }
    }

    /**
     * Returns the cached view, or looks it up and stores it. It returns null when the id is not in
     * the inflated layout.
     */
    private fun findFlowCachedView(id: Int): View?
    {
        viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        } ?: return null
        return viewCache[id]!! // now safe since cache was filled
    }

    /**
     * In flow mode this delegates to findFlowCachedView. Otherwise it does the same
     * cache-or-lookup inline and returns null for unknown ids.
     */
    private fun findBadgeCachedView(id: Int): View? = when(mode)
    {
        MODE_FLOW -> findFlowCachedView(id)
        else -> (viewCache[id] ?: findViewById<View>(id)?.apply {
                viewCache[id] = this
            })
    }
}
