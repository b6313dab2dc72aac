package app.ui

import android.view.View
import util.clearAndGone

/**
 * Passed to animateHeight. Clears the animations of the views the sheet has grown to show.
 */
class ClearViewsAction(private val views: List<View>) : (() -> Unit) {

    override fun invoke() {
        views.clearAndGone()
    }

}
