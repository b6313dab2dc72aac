/*
 * Resets the rating sheet: it restores the service rating title and shows every star in
 * sheet.stars as deselected.
 */
package app.ui

import com.app.tgtg.R

class ResetRatingStarsAction(private val sheet: RatingBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.binding.title.text = sheet.context.getString(R.string.order_rating_bottomsheet_title_service_rating)

        for (currentStar in sheet.stars) {
            currentStar.setImageResource(R.drawable.star_deselected)
        }
    }
}
