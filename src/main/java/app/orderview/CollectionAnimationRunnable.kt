package app.orderview

import android.animation.Animator
import android.widget.LinearLayout
import callback.AnimationCallback
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R.id
import app.util.AnimatorListener

/**
 * Plays a Lottie animation in two stages: the first 60% plays once, then an end listener narrows
 * the range to the last 40% and loops it.
 */
internal class CollectionAnimationRunnable(private val layout: LinearLayout) : Runnable {
    override fun run() {
        val animationView = layout.findViewById<LottieAnimationView>(id.animationView)
        animationView.setAnimation("order_collection_confirmed.json")
        animationView.setMinAndMaxProgress(0.0f, 0.6f)
        // The range 0.0–0.6 set just above limits the first pass.
        val listener = AnimatorListener()
        // After the first part has played, loop the remaining part
        listener.onEnd = AnimationCallback<Animator> {
            val view = animationView.findViewById<LottieAnimationView>(id.animationView)
            view.setMinAndMaxProgress(0.6f, 1.0f)
            // A repeat count of -1 makes Lottie repeat the range indefinitely.
            view.setRepeatCount(-1)
            view.resumeAnimation()
        }
        animationView.addAnimatorListener(listener)
        animationView.playAnimation()
    }
}
