package callbacks

import android.animation.Animator

/** Runs [callback] when the animation it listens to ends; [kind] 8 is the view fade's (AppHelpers.fadeOutView). */
class DispatchingCallback(private val callback: () -> Unit, private val kind: Int) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        if (kind == 8) callback()
    }
}
