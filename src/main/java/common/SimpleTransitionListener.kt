/*
 * Adapts MotionLayout's four-callback listener to two lambdas: change and completion events are
 * forwarded with their arguments unchanged, while start and trigger events are dropped. Both
 * lambdas default to no-ops, so a caller passes only the one it needs.
 */
package common

import androidx.constraintlayout.motion.widget.MotionLayout

/** A MotionLayout listener that passes changes and completions on; the other events are ignored. */
class SimpleTransitionListener(
    private val onTransitionChange: (MotionLayout?, Int, Int, Float) -> Unit = { _, _, _, _ -> },
    private val onTransitionCompleted: (MotionLayout?, Int) -> Unit = { _, _ -> }
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        onTransitionChange.invoke(layout, startId, endId, progress)
    }

    override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
        onTransitionCompleted.invoke(layout, currentId)
    }

    // Keyframe trigger events end here and reach neither lambda.
    override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }
}
