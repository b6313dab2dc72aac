package app.dialogs

import android.animation.Animator
import android.app.Activity
import android.view.View
import androidx.core.util.Consumer
import com.app.tgtg.R

/** Run when the redeem window's fade-out ends: the window is taken off the screen. */
class WindowDismisser(private val activity: Activity, private val kind: Int) : Consumer<Animator> {
    override fun accept(animator: Animator) {
        activity.findViewById<View>(R.id.orderRedeemer).visibility = View.GONE
    }
}
