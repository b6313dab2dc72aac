/*
 * A click handler that stores the sheet's positiveFeedback on orderRating only when it is
 * non-empty, then advances the sheet.
 */
package app.ui

import android.view.View

class AdvanceClick(private val sheet: RatingBottomSheet) : ((View) -> Unit) {

    override fun invoke(it: View) {
        if (sheet.positiveFeedback.isNotEmpty()) sheet.orderRating.positiveReasons = sheet.positiveFeedback
        sheet.advance()
    }

}
