/*
 * Selectable distance option built from a distance value. The label is formatted once at
 * construction, and setChecked switches the toggle state, text colour and typeface together. The
 * whole row takes clicks while the inner toggle only displays state.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import databinding.DistanceItemBinding
import formatting.PriceFormatter

@SuppressLint("ViewConstructor")
class DistanceItemView(context: Context, val distance: Double) : LinearLayout(context) {

    private lateinit var binding: DistanceItemBinding
    /**
     * Both fonts are loaded once here so that setChecked can swap them without looking them up
     * again.
     */
    private val regularTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans_regular)
    private val boldTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans_bold)

    init {
        LayoutInflater.from(context).let {
            binding = DistanceItemBinding.inflate(it, this, true)
        }

        // The toggle's default check drawable is removed and clicks are turned off, so taps reach
        // the row and its state changes only through setChecked.
        binding.tbCheckButton.apply {
            this.buttonDrawable = null
            this.background = context.getDrawable(R.drawable.order_rating_tag_toggle)
            this.isClickable = false
        }
        binding.tvDistanceText.text = PriceFormatter.formatDistance(distance)
        isClickable = true
    }

    /**
     * Checked shows dark green bold text, and unchecked shows black regular text.
     */
    fun setChecked(isChecked: Boolean) {
        binding.tbCheckButton.apply {
            this.isChecked = isChecked
        }
        if (isChecked) {
            binding.tvDistanceText.apply {
                setTextColor(this.resources.getColor(R.color.brand_green_dark))
                typeface = boldTypeface
            }
        } else {
            binding.tvDistanceText.apply {
                setTextColor(this.resources.getColor(android.R.color.black))
                typeface = regularTypeface
            }
        }
    }
}
