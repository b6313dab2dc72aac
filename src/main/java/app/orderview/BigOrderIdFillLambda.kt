/*
 * A view callback that fills the big order ID label on the order screen, replacing it only when a
 * longer value is available.
 */
package app.orderview

import android.view.View
import android.widget.TextView
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity

internal class BigOrderIdFillLambda(private val text: String, private val activity: OrderActivity) :
    (View) -> Unit {
    override fun invoke(view: android.view.View) {
        // Writes only if the new text is over 4 characters and the label holds at most 4; an empty
        // label becomes "AB12C", but an existing "AB12C" is kept.
        if (text.length > 4 &&
            activity.findViewById<TextView>(
                id.bigOrderIdRedeem
            ).text.toString().length <= 4
        ) {
            activity.findViewById<TextView>(id.bigOrderIdRedeem)
                .text = text
        }
    }
}
