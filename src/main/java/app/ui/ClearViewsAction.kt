package app.ui

import android.view.View
import util.clearAndGone

/**
 * Passed to animateHeight. Clears and hides every view in the list.
 */
class ClearViewsAction(private val views: List<View>) : (() -> Unit) {

    override fun invoke() {
        views.clearAndGone()
    }

}
