/*
 * On the first layout, it measures the description's line count and decides whether the text needs
 * collapsing. Short texts are sized to fit and lose the indicator. Long texts are clipped to five
 * lines and get a DescriptionExpandClickListener on the tap area.
 */
package app.itemview.callbacks

import android.view.View
import android.view.ViewTreeObserver
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import bindings.DescriptionModuleBinding

class DescriptionLayoutListener(
    private val view: View,
    private val descriptionView: DescriptionModuleView,
    private val binding: DescriptionModuleBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener unregisters itself so that it handles only the first layout pass after it
        // is added.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // A value of zero means the description has not been measured yet, so a view that already
        // stored its count is left unchanged.
        if (descriptionView.collapsedLines == 0) {
            descriptionView.collapsedLines = binding.description.lineCount

            if (descriptionView.collapsedLines < 5) {
                binding.expandIndicator.visibility = View.INVISIBLE
                // This reserves one line more than the text needs. For example, 3 lines at
                // lineHeight 40 give a height of 160.
                binding.description.height = binding.description.lineHeight * (binding.description.lineCount + 1)
            } else {
                // Texts of five or more lines are clipped to five, and only these get
                // tap-to-expand behaviour.
                binding.description.maxLines = 5
                binding.expandClickArea.setOnClickListener(DescriptionExpandClickListener(binding, descriptionView))
            }
        }
    }
}
