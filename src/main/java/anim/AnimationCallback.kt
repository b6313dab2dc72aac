package anim

import android.animation.Animator
import androidx.core.util.Consumer
import app.util.AnimatorListener
import drarefen.AnimationEndConsumer
import drarefen.DrareFenView

/**
 * Kind 1: the phone prompt's header has faded in: AnimationEndConsumer makes its inputs focusable, shows
 * them, then the hint and the keyboard on the number, and detaches the listener.
 */
class AnimationCallback(private val owner: Any, private val listener: AnimatorListener, private val kind: Int) : Consumer<Animator> {
    override fun accept(animator: Animator) {
        AnimationEndConsumer(owner as DrareFenView, listener).accept(animator)
    }
}
