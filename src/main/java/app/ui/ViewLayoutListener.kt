/*
 * A one-shot layout listener that shrinks the rating sheet by the height of the given views,
 * capped at maxHeight. It animates to that height with a ResetRatingStarsAction.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver
import util.totalHeight as calculateHeight

class ViewLayoutListener(
    private val view: View,
    private val sheet: RatingBottomSheet,
    private val views: List<View>,
    private val maxHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first, so the measurement and animation run only for the
        // first layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val viewsHeight = views.calculateHeight()
        val startHeight = sheet.sheetHeight
        // For example, 900 minus 200 gives 700, which is above a maxHeight of 600, so the target
        // is 600.
        val endHeight = (sheet.sheetHeight - viewsHeight).takeIf { it <= maxHeight } ?: maxHeight
        sheet.targetHeight = endHeight

        sheet.animateHeight(startHeight, endHeight, ResetRatingStarsAction(sheet))
    }
}
