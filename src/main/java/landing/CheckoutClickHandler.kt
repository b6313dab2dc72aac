package landing

import android.view.View
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment

/** Click listener of the checkout sheet; kind 1 picks the third donation amount. */
class CheckoutClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (target as EmbeddedCheckoutFragment).selectQuantityOption(3)
        }
    }
}
