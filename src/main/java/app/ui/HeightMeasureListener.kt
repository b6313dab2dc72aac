/*
 * Waits for one global layout pass, unregisters itself, copies the measured content height into
 * the owner's sheetHeight, then runs the callback.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver

class HeightMeasureListener(val view: View, val owner : RatingBottomSheet, val callback : () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        owner.sheetHeight = owner.binding.contentLayout.height
        callback.invoke()
    }
}
