/*
 * Bottom sheet callback that cancels the share sheet once it reaches the hidden state, so its
 * cancel listener runs; slide offsets are ignored.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(val sheet: InstagramShareSheet) : BottomSheetBehavior.BottomSheetCallback() {
	override fun onSlide(bottomSheet: View, slideOffset: Float) {
		// Slide offsets are not tracked.
	}

	override fun onStateChanged(bottomSheet: View, newState: Int) {
		if (newState == BottomSheetBehavior.STATE_HIDDEN) {
			sheet.cancel()
		}
	}
}
