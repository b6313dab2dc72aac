/*
 * Five binding classes for Discover rows, each with an inflate that passes its layout to the
 * shared inflateRow helper and then finds the row's child views by id on the returned root. Every
 * lookup searches only inside that row, so ids repeated across layouts (titleTextView appears in
 * two) resolve to the right views.
 */
package u6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.app.tgtg.customview.LocationHeaderView
import com.app.tgtg.customview.RecommendationEmptyCard

/** Inflates a row layout into parent (attached or not) and returns its root. */
private fun inflateRow(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View {
    // Inflating with attachToRoot false returns the row's own root rather than parent, so later
    // lookups start from the row, while parent still supplies layout params.
    val view = inflater.inflate(layout, parent, false)
    // A null parent with attach true adds nothing, unlike BadOrderRatingTagBinding.inflate, which
    // throws in that case.
    if (attach) parent?.addView(view)
    return view
}

/** Views of layout discover_location_view. */
class DiscoverLocationBinding(val root: View, val viewRefreshLocation: LocationHeaderView) {
    companion object {
        /**
         * The lookup result is passed to a non-null parameter, so a layout without this id fails
         * here at construction rather than later.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_location_view, parent, attach).let { DiscoverLocationBinding(it, it.findViewById(R.id.viewRefreshLocation)) }
    }
}

/** Views of layout discover_carousel_view. */
class DiscoverCarouselBinding(val root: View, val recyclerView: RecyclerView, val dotsContainer: LinearLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_carousel_view, parent, attach).let {
                DiscoverCarouselBinding(it, it.findViewById(R.id.recyclerView), it.findViewById(R.id.dotsContainer))
            }
    }
}

/** Views of layout discover_no_recommendation_view. */
class DiscoverNoRecommendationBinding(val root: View, val noRecommendationCard: RecommendationEmptyCard) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_no_recommendation_view, parent, attach).let {
                // The property is named noRecommendationCard, but the id it is read from is
                // recommendationEmptyCard.
                DiscoverNoRecommendationBinding(it, it.findViewById(R.id.recommendationEmptyCard))
            }
    }
}

/** Views of layout discover_donation_view. */
class DiscoverDonationViewBinding(val root: View, val donationCardView: ConstraintLayout, val titleTextView: TextView, val actionButton: Button) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_donation_view, parent, attach).let {
                DiscoverDonationViewBinding(it, it.findViewById(R.id.donationCardView), it.findViewById(R.id.titleTextView), it.findViewById(R.id.actionButton))
            }
    }
}

/** Views of layout discover_how_does_it_work_view. */
class DiscoverHowDoesItWorkBinding(
    val root: View,
    val cardView: CardView,
    val animationView: LottieAnimationView,
    val titleTextView: TextView,
    val closeBtn: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflateRow(inflater, R.layout.discover_how_does_it_work_view, parent, attach).let {
                // Four lookups run in constructor order, so the ids must match the parameters one
                // for one.
                DiscoverHowDoesItWorkBinding(it, it.findViewById(R.id.cardView), it.findViewById(R.id.animationView),
                    it.findViewById(R.id.titleTextView), it.findViewById(R.id.closeBtn))
            }
    }
}
