package app.discover2

import android.content.DialogInterface

/** When the impact sheet closes, the location row shows or hides its impact icon again. */
class LocationDialogDismissListener(private val row: DiscoverLocationView) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        row.binding.viewRefreshLocation.updateDiscoverIconVisibility()
    }
}
