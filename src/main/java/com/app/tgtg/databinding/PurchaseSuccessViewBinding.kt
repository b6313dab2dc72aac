/*
 * Holds the purchase-success layout's root and six child views found by id in bind; container
 * casts that root to ViewGroup, which throws ClassCastException if the root is any other view.
 */
package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** Views of the purchase_success_view layout. */
class PurchaseSuccessViewBinding(
    val root: View,
    val animationView: LottieAnimationView,
    val tophalfImage: ImageView,
    val sharingLayout: LinearLayout,
    val btnPositive: Button,
    val btnNegative: Button,
    val placeholderView: View,
) {
    /** The layout's root, whose changes are animated. */
    val container: ViewGroup
        get() = root as ViewGroup

    companion object {
        /**
         * With no parent, the root's XML layout parameters are dropped until the caller adds it to
         * a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PurchaseSuccessViewBinding = bind(inflater.inflate(R.layout.purchase_success_view, null, false))

        /**
         * Arguments follow the constructor's order.
         */
        @JvmStatic
        fun bind(view: View) = PurchaseSuccessViewBinding(
            view, view.findViewById(R.id.animationView), view.findViewById(R.id.tophalfImage),
            view.findViewById(R.id.sharingLayout), view.findViewById(R.id.btnPositive), view.findViewById(R.id.btnNegative),
            view.findViewById(R.id.placeholderView)
        )
    }
}
