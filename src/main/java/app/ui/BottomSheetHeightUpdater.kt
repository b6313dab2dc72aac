/*
 * Animator listener that resizes a rating bottom sheet. It writes each frame's value to both the
 * container height and the sheet behaviour's peek height, so the animator must produce Int values
 * or the casts throw.
 */
package app.ui

import android.animation.ValueAnimator

class BottomSheetHeightUpdater(val sheet: RatingBottomSheet) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams = sheet.binding.sheetContainer.layoutParams
        layoutParams.height = valueAnimator.animatedValue as Int
        sheet.binding.sheetContainer.requestLayout()
        sheet.sheetBehavior.peekHeight = valueAnimator.animatedValue as Int
    }
}
