/*
 * Click handler for an error view that opens a confirmation popup about going to settings. On
 * confirm it runs RemoveLocationPermission for the same error view, and on cancel it only closes.
 */
package app.ui

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView

class SettingsRedirectClick(private val errorView: GenericErrorView) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(errorView.context) as Activity
        // allCaps = false affects only the negative button, because ConfirmPopupBuilder applies it
        // there alone.
        ConfirmPopupBuilder(activity)
                .setTitle(R.string.generic_error_view_alert_go_to_settings_title)
                .setMessage(R.string.generic_error_view_alert_go_to_settings_description)
                .setPositiveText(R.string.generic_error_view_alert_go_to_settings_positive_btn)
                .setPositiveAction(RemoveLocationPermission(errorView))
                .setNegativeText(R.string.generic_error_view_alert_go_to_settings_negative_btn)
                .apply { allCaps = false }
                .show()
    }
}
