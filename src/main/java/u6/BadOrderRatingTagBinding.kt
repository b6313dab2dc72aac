/*
 * Wraps one inflated reason-tag row and finds its check box and text once, at construction.
 * inflate always inflates unattached and then adds the view to parent itself when asked.
 */
package u6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.app.tgtg.R

/** The views of a reason tag (layout bad_order_rating_tag). */
class BadOrderRatingTagBinding(val root: View) {
    val checkbox: CheckBox = root.findViewById(R.id.checkbox)
    val reasonText: TextView = root.findViewById(R.id.reasonText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): BadOrderRatingTagBinding {
            val view = inflater.inflate(R.layout.bad_order_rating_tag, parent, false)
            // When attach is true, parent must not be null, or the !! throws.
            if (attach) parent!!.addView(view)
            return BadOrderRatingTagBinding(view)
        }
    }
}
