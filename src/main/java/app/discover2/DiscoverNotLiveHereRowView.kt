/*
 * Builds the not-live-here row, sized to nearly fill the screen above the bottom navigation.
 * setDiscoverRow copies the bucket's texts and wires the change-location and Instagram buttons to
 * click handlers. It hides the whole Instagram block when the app settings give no Instagram URL.
 */
package app.discover2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.NotLiveHereViewBinding
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import util.px
import app.util.onClick as setClick
import v5.BucketItem
import v5.NotLiveHereRow
import session.UserSession

class DiscoverNotLiveHereRowView(context: Context) : DiscoverRowView(context, null, 0) {
    lateinit var binding: NotLiveHereViewBinding
    lateinit var bucket: DiscoverBucket

    init {
        binding = NotLiveHereViewBinding.inflate(android.view.LayoutInflater.from(context), this, true)

        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        // Height is the screen height minus the bottom nav height minus 200.px; with a 2000 px
        // screen, a 160 px nav and 200.px at 500, the row is 1340 px tall. The context must lead
        // to a MainActivity, or the cast throws.
        val height = displayMetrics.heightPixels -
                (dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) as MainActivity).bottomNav.getBottomNavViewHeight() -
                200.px

        layoutParams = RecyclerView.LayoutParams(width, height)
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        if (discoverRow !is NotLiveHereRow) {
            return
        }

        bucket = discoverRow.bucket
        binding.title.text = bucket.title
        binding.subtext.text = bucket.subtext
        binding.btnChangeLocation.text = bucket.button
        binding.instaTitle.text = bucket.socialTitle
        binding.instaDescription.text = bucket.socialDescription
        binding.btnFollowOnInsta.text = bucket.socialButton

        binding.btnChangeLocation.setClick(OpenLocationPickerClick(this))

        val instagramUrl = UserSession.instance.appSettings().instagramUrl
        // A null URL and an empty one both hide the line, icon, texts and button.
        if (instagramUrl.isNullOrEmpty()) {
            binding.instaLine.visibility = View.GONE
            binding.instaIcon.visibility = View.GONE
            binding.instaTitle.visibility = View.GONE
            binding.instaDescription.visibility = View.GONE
            binding.btnFollowOnInsta.visibility = View.GONE
        }

        binding.btnFollowOnInsta.setClick(OpenInstagramClick(this))
    }
}
