/*
 * Cancels the CVC dialog once its sheet reaches STATE_HIDDEN, so swiping it away counts as a
 * cancel. Slide offsets are ignored.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CvcSheetCallback(private val dialog: CvcBottomSheet): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.cancel()
        }
        }
}
