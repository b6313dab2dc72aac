package app.ui

import android.view.View

class StarClick(
    private val sheet: RatingBottomSheet,
    private val callback: hp.t_2
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        // Each click builds a new StarSelectionAction from the callback and the sheet.
        sheet.onStarSelected(view, StarSelectionAction(callback, sheet))
    }

}
