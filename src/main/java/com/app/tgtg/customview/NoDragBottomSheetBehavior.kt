/*
 * Keeps the Material bottom sheet behaviour but stops the sheet from being dragged by touch. The
 * constructors simply forward to the parent behaviour, which can also be set from layout
 * attributes.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NoDragBottomSheetBehavior<V : View?> : BottomSheetBehavior<View> {

    constructor() : super()
    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context!!, attrs)

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent,
    ): Boolean {
        // Move events are ignored so the sheet cannot be dragged
        return if (event.action == MotionEvent.ACTION_MOVE) false else super.onInterceptTouchEvent(parent, child, event)
    }
}
