/*
 * On a click of the error view, finds the activity behind the view's context and asks the location
 * manager to request location through it.
 */
package app.ui

import android.app.Activity
import android.view.View
import core.LocationManager
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class ErrorViewClickAction(private val errorView: GenericErrorView) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = FragmentComponentManager.findActivity(errorView.context) as Activity
        LocationManager.getInstance(errorView.context).requestLocation(activity)
    }
}
