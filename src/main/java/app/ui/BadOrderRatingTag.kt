/*
 * A toggle-styled tag for a RatingReason. The checkbox shows only a toggle background, and its
 * checked state and text are set from outside through setChecked and setReason.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import rating.RatingReason
import com.app.tgtg.R
import u6.BadOrderRatingTagBinding

class BadOrderRatingTag(context: Context) : LinearLayout(context) {

    private lateinit var binding: BadOrderRatingTagBinding

    private var reason: RatingReason? = null

    init {
        binding = BadOrderRatingTagBinding.inflate(LayoutInflater.from(context), this, true)

        with(binding) {
            checkbox.buttonDrawable = null
            checkbox.background = context.getDrawable(R.drawable.order_rating_tag_toggle)

            // Taps go to this LinearLayout rather than to the checkbox, so the checkbox never
            // toggles by itself.
            checkbox.isClickable = false
            isClickable = true
        }
    }

    fun getReason(): RatingReason {
        // Throws if setReason has not been called.
        return reason!!
    }

    fun setChecked(checked: Boolean) {
        binding.checkbox.isChecked = checked
    }

    fun setReason(reason: RatingReason) {
        this.reason = reason
        binding.reasonText.setText(context.getString(reason.nameRes))
    }
}
