/*
 * A one-shot layout listener that grows the rating sheet by the height of newly shown views, never
 * below minHeight. It animates to that height and passes a ClearViewsAction for those views.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver
import util.totalHeight as calculateHeight

class GlobalLayoutRemover(
    private val view: View,
    private val views: List<View>,
    private val sheet: RatingBottomSheet,
    private val minHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val viewsHeight = views.calculateHeight()
        val startHeight = sheet.sheetHeight
        // For example, a sheetHeight of 300 plus 200 gives 500, which is below a minHeight of 600,
        // so the target becomes 600.
        val endHeight = (sheet.sheetHeight + viewsHeight).takeIf { it >= minHeight } ?: minHeight
        sheet.targetHeight = endHeight

        sheet.animateHeight(startHeight, endHeight, ClearViewsAction(views))
    }
}
