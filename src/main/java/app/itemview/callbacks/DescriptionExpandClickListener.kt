/*
 * Expands a collapsed description when it is tapped. It lifts the line limit and animates the text
 * height from its collapsed size up to the full line count, which DescriptionLayoutListener stored
 * in collapsedLines on first layout. It then hides the expand indicator.
 */
package app.itemview.callbacks

import android.animation.ValueAnimator
import android.view.View
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import animators.TextHeightUpdateListener
import bindings.DescriptionModuleBinding

class DescriptionExpandClickListener(
    private val binding: DescriptionModuleBinding,
    private val view: DescriptionModuleView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Unhooks the tap area first so that a second tap cannot start another expansion
        // animation.
        binding.expandClickArea.setOnClickListener(null)
        binding.description.maxLines = Integer.MAX_VALUE
        val viewBinding = view.binding
        // Animate from the collapsed height (at most 5 lines) to the full text height.
        val startHeight = if (viewBinding.description.lineCount >= 5) {
            viewBinding.description.lineHeight * 5
        } else {
            viewBinding.description.lineCount * viewBinding.description.lineHeight
        }
        // collapsedLines holds the full line count measured before the text was clipped. For
        // example, with lineHeight 40 and collapsedLines 8, the end height is 320, and the start
        // height is 200 when at least five lines were shown.
        val endHeight = viewBinding.description.lineHeight * view.collapsedLines
        val description = viewBinding.description
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.duration = 350L
        animator.addUpdateListener(TextHeightUpdateListener(description, 2))
        animator.start()
        // The text is now fully shown, so the expand indicator is hidden.
        viewBinding.expandIndicator.visibility = View.INVISIBLE
    }
}
