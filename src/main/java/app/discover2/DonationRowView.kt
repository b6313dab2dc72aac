/*
 * Renders a donation bucket as a titled card with an action button and opens the donation screen
 * when the row is tapped. setDiscoverRow fills the title and button text from the bucket, adjusts
 * the card's margins and installs the click handler, which passes the bucket's donation to
 * DonationActivity.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import i7.dpToPx
import util.setSafeClickListener as setSafeOnClickListener
import app.activity.BaseActivity
import u6.DiscoverDonationViewBinding
import v5.BucketItem
import v5.DonationBucketItem

class DonationRowView (context: Context): DiscoverRowView(context){
    lateinit var bucket: DiscoverBucket
    private val viewCache = mutableMapOf<Int, View?>()
    var binding: DiscoverDonationViewBinding

    /**
     * Checks the cache first, then searches the view tree and stores a non-null result. A failed
     * lookup is not cached, so later calls search again.
     */
    private fun getCachedView(id: Int) =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    /**
     * Copied from the bound item. When false, the card gets 8 dp side margins; when true, its
     * existing margins are kept.
     */
    var hasMargins:Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        binding = DiscoverDonationViewBinding.inflate(inflater, this, true)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        if(discoverRow !is DonationBucketItem)
            return
        this.bucket = discoverRow.bucket
        hasMargins = discoverRow.hasMargins
        binding.titleTextView.text = bucket.title
        binding.actionButton.text = bucket.button
        val cardView = getCachedView(R.id.donationCardView)as ConstraintLayout
        val params = cardView.layoutParams as ViewGroup.MarginLayoutParams

        if (!hasMargins) {
            params.setMargins(dpToPx(8), 0, dpToPx(8), 0)
        }
        cardView.layoutParams = params
        // Reinstalled on the whole row at each bind. It reads the bucket field at tap time, so it
        // uses the most recently bound bucket. The activity is found from the view's context and
        // must be a BaseActivity, or the cast throws.
        setSafeOnClickListener {
            val activity = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) as BaseActivity
            val intent = Intent(activity, DonationActivity::class.java)
            intent.putExtra("donation",bucket.donation)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left,R.anim.slide_out_from_right_to_left)
        }
    }

}
