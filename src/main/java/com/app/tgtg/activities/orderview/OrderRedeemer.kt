/*
 * Wraps a single button with the redeem text and passes its taps to the listener given through
 * setRedeemListener; taps before a listener is set do nothing.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import com.app.tgtg.R

/** The control the user taps at the store to redeem (collect) the order. */
class OrderRedeemer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface RedeemListener {
        fun onRedeemRequested()
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    private var listener: RedeemListener? = null

    init {
        val button = Button(context)
        button.setText(R.string.order_redeem)
        button.setOnClickListener { listener?.onRedeemRequested() }
        addView(button)
    }

    fun setRedeemListener(listener: RedeemListener) {
        this.listener = listener
    }
}
