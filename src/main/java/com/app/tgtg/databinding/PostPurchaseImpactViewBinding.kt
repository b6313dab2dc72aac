/*
 * Holds the post-purchase impact layout's root, animation, ticker and two buttons; bind finds each
 * child by id and passes it to the constructor.
 */
package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R
import com.robinhood.ticker.TickerView

/** Views of the post_purchase_impact_view layout. */
class PostPurchaseImpactViewBinding(
    val root: View,
    val animationView: LottieAnimationView,
    val tvMagicBagNumber: TickerView,
    val btnPositive: Button,
    val btnNegative: Button,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PostPurchaseImpactViewBinding = bind(inflater.inflate(R.layout.post_purchase_impact_view, null, false))

        /**
         * A missing id throws in the constructor, whose parameters are non-null.
         */
        @JvmStatic
        fun bind(view: View) = PostPurchaseImpactViewBinding(
            view, view.findViewById(R.id.animationView), view.findViewById(R.id.tvMagicBagNumber),
            view.findViewById(R.id.btnPositive), view.findViewById(R.id.btnNegative)
        )
    }
}
