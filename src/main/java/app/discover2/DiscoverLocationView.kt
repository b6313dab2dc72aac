/*
 * A row in the discover list that shows the location bar. The binding is inflated once in init.
 * For a LocationBucketItem, setDiscoverRow fills it in, refreshes the location and wires two
 * callbacks: one opens the location picker, the other an impact sheet.
 */
package app.discover2

import android.app.Activity
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImpactComingSoonBottomSheet
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import analytics.Analytics
import analytics.EventAction
import u6.DiscoverLocationBinding
import v5.BucketItem
import v5.LocationBucketItem
import android.content.Context

class DiscoverLocationView(context: Context) : DiscoverRowView(context) {
    lateinit var binding: DiscoverLocationBinding

    init {
        binding = DiscoverLocationBinding.inflate(LayoutInflater.from(context), this, true)

        // The row fills the RecyclerView's width and wraps its content height.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        // Any other row type is ignored, and the view keeps its previous content.
        if (discoverRow !is LocationBucketItem) return

        binding.viewRefreshLocation.binding.title.text = context.getString(R.string.bottom_navigation_discover)

        binding.viewRefreshLocation.updateDiscoverIconVisibility()
        binding.viewRefreshLocation.refreshLocation()

        // The host activity is resolved once and captured by both callbacks; the location callback
        // also casts it to MainActivity.
        val activity = FragmentComponentManager.findActivity(context) as Activity
        binding.viewRefreshLocation.onChangeLocation = {
            (activity as MainActivity).navigator.openLocationPicker()
        }

        binding.viewRefreshLocation.onUserIconClick = {
            Analytics.sendEvent(EventAction.ACTION_SEE_IMPACT, "Source", "Discover")
            val nextBottomSheet = ImpactComingSoonBottomSheet(activity)
            nextBottomSheet.setOnDismissListener(LocationDialogDismissListener(this))
            nextBottomSheet.show()
        }
    }
}
