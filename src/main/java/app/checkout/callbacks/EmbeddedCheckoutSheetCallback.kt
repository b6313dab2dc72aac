/*
 * Keeps the embedded checkout bottom sheet open: as soon as the user starts dragging it, the sheet
 * is pushed back to expanded, and slide offsets are ignored.
 */
package app.checkout.callbacks

import android.view.View
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class EmbeddedCheckoutSheetCallback(val fragment: EmbeddedCheckoutFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(view: View, state: Int) {
        // Does nothing if the fragment's bottomSheet is null.
        if (state == BottomSheetBehavior.STATE_DRAGGING)
            fragment.bottomSheet?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onSlide(view: View, offset: Float) {
        //no-op
    }
}
