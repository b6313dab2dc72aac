/*
 * Shows an empty-recommendations card with a button that opens the recommendation editor. The init
 * block inflates the card layout and looks up its five child views. It then either builds the
 * binding and wires the button, or throws, naming the first view it could not find.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import databinding.RecommendationEmptyCardBinding
import app.ui.ActionClickListener
import androidx.viewbinding.ViewBindings

/**
 * A null context throws a NullPointerException before the layout is built.
 */
class RecommendationEmptyCard(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs) {
    var onEditRecommendation: (() -> Unit)? = null
    /**
     * This is set only in init, and init throws if any child view is missing, so it is always set
     * once construction succeeds.
     */
    lateinit var binding: RecommendationEmptyCardBinding

    init {
        // Inflating without attaching and then calling addView puts the card's root under this
        // ConstraintLayout exactly once.
        val view = LayoutInflater.from(this.context).inflate(R.layout.recommendation_empty_card, this, false)
        addView(view)

        val editRecommendationButton = ViewBindings.findChildViewById(view, R.id.btnEdit) as Button?
        val icDonut = ViewBindings.findChildViewById(view, R.id.icDonut) as ImageView?
        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
        val tvNoResultsTitle = ViewBindings.findChildViewById(view, R.id.tvNoResults) as TextView?
        val tvNoResultsDescription = ViewBindings.findChildViewById(view, R.id.tvNoResultsDescription) as TextView?

        if (editRecommendationButton != null && icDonut != null && title != null && tvNoResultsTitle != null && tvNoResultsDescription != null) {
            binding = RecommendationEmptyCardBinding(
                view as ConstraintLayout,
                editRecommendationButton,
                icDonut,
                title,
                tvNoResultsTitle,
                tvNoResultsDescription
            )

            // The button takes a shared listener from ActionClickListener rather than anything
            // held by this card.
            binding.btnEdit.setOnClickListener(ActionClickListener.openRecommendation)
        } else {
            // The checks run in the same order as the lookups, so if both btnEdit and title are
            // missing, only btnEdit is reported.
            val missingId = when {
                editRecommendationButton == null -> R.id.btnEdit
                icDonut == null -> R.id.icDonut
                title == null -> R.id.title
                tvNoResultsTitle == null -> R.id.tvNoResults
                else -> R.id.tvNoResultsDescription
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
