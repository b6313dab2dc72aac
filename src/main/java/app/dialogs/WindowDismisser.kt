package app.dialogs

import android.animation.Animator
import android.app.Activity
import android.view.View
import androidx.core.util.Consumer
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Run when the redeem window's fade-out ends: the window is taken off the screen. A window that was
 * shown means a collect just went through, so the order screen shows it confirmed.
 */
class WindowDismisser(private val activity: Activity, private val kind: Int) : Consumer<Animator> {
    override fun accept(animator: Animator) {
        val redeemer = activity.findViewById<View>(R.id.orderRedeemer)
        if (redeemer.visibility == View.VISIBLE) (activity as OrderActivity).showCollectionConfirmed()
        redeemer.visibility = View.GONE
    }
}
