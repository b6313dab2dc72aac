/*
 * A click handler that dismisses the rating sheet it was built with.
 */
package app.ui

import android.view.View

class DismissClick(private val sheet: RatingBottomSheet) : (View) -> Unit {

    override fun invoke(it: View) {
        sheet.dismiss()
    }

}
