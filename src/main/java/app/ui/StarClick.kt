/*
 * Forwards the tapped star to the sheet's onStarSelected, with a StarSelectionAction that holds
 * the shared callback flag.
 */
package app.ui

import android.view.View

class StarClick(
    private val sheet: RatingBottomSheet,
    private val callback: kotlin.jvm.internal.Ref.BooleanRef
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        sheet.onStarSelected(view, StarSelectionAction(callback, sheet))
    }

}
