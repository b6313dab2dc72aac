/*
 * A row in the discover list for when there are no recommendations. setDiscoverRow copies the
 * bucket's title, button, subtext and description into the empty-state card. It also makes the
 * card's edit action open RecommendationActivity for a result.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.customview.RecommendationEmptyCard
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import u6.DiscoverNoRecommendationBinding
import v5.BucketItem
import v5.NoRecommendationBucketItem

class DiscoverNoRecommendationView(context: Context) : DiscoverRowView(context) {
    private lateinit var binding: DiscoverNoRecommendationBinding
    private lateinit var discoverRow: BucketItem
    private lateinit var bucket: DiscoverBucket

    private var selfRemovalRunnable: Runnable? = null

    init {
        binding = DiscoverNoRecommendationBinding.inflate(LayoutInflater.from(context), this, true)

        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    fun getBucket(): BucketItem {
        // Throws if setDiscoverRow has not yet received a NoRecommendationBucketItem, since the
        // field is lateinit.
        return discoverRow
    }

    override fun setDiscoverRow(discoverRow: BucketItem) {
        if (discoverRow !is NoRecommendationBucketItem) return
        this.discoverRow = discoverRow
        bucket = discoverRow.bucket
        binding.noRecommendationCard.binding.cardTitleTextView.text = bucket.bucketTitle
        binding.noRecommendationCard.binding.editCategoriesButton.text = bucket.button
        binding.noRecommendationCard.binding.emptyStateBodyTextView.text = bucket.subtext
        binding.noRecommendationCard.binding.noCategoriesDescriptionTextView.text = bucket.description

        // The card is looked up by id inside this row's inflated layout on every call.
        val emptyCard = findViewById<RecommendationEmptyCard>(R.id.recommendationEmptyCard)

        // Assigning replaces any earlier callback, so binding the row again does not stack
        // handlers. The view's own context is cast directly, so the row must be created with a
        // BaseActivity context. Request code 656 is what that activity receives back with the
        // result.
        emptyCard.onEditRecommendation = {
            val activity = context as BaseActivity

            val intent = Intent(activity, RecommendationActivity::class.java)
            intent.putExtra("IS_FROM_DISCOVER", true)
            activity.startActivityForResult(intent, 656)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }

    /**
     * A later call replaces the stored runnable.
     */
    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        this.selfRemovalRunnable = removeSelfFromParent
    }
}
