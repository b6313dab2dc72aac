/*
 * A star tap goes through onStarSelected with advance as its callback.
 */
package app.ui

import android.view.View

class ViewClickAction(private val sheet: RatingBottomSheet) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.onStarSelected(view) { sheet.advance() }
    }
}
