/*
 * A click handler that opens LocationPickerActivity for a result from the row's activity, marked
 * as not onboarding, and slides it up from the bottom.
 */
package app.discover2

import android.content.Intent
import android.view.View
import app.activity.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class OpenLocationPickerClick(private val row: DiscoverNotLiveHereRowView) : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = FragmentComponentManager.findActivity(row.context) as BaseActivity

        val intent = Intent(activity, LocationPickerActivity::class.java)
        intent.putExtra("IS_ONBOARDING", false)
        // The picker's result comes back to that activity's onActivityResult under request code
        // 1212.
        activity.startActivityForResult(intent, 1212)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }
}
