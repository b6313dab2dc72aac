package app.browse.map

import android.animation.Animator
import android.view.ViewGroup
import app.discover2.DiscoverRowLayout

/**
 * Runs when [row]'s growth ends: its container wraps its content again. [kind] 4 is the only one
 * used.
 */
class EndCallback(val row: DiscoverRowLayout, val kind: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        row.binding.container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        row.binding.container.requestLayout()
    }
}
