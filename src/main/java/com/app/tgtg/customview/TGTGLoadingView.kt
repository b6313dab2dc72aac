/*
 * A Lottie view used as a loading indicator. It loads a logo animation from assets and hands the
 * result to a LoadingAnimationListener. It pauses whenever hidden and restarts from the middle
 * whenever shown.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import app.ui.LoadingAnimationListener
import utils.StringUtils2
import com.airbnb.lottie.LottieCompositionFactory

class TGTGLoadingView(context: Context?, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {
    init {
        // The composition is loaded asynchronously, so the listener, not this call, gets the
        // result.
        LottieCompositionFactory.fromAsset(
            getContext(),
            "logo_animation.json",
        )
            .addListener(LoadingAnimationListener(this))
        // This gives 8 dp of padding on the left and right, 4 dp on top and none at the bottom.
        val dimen8 = StringUtils2.dpToPx(8)
        setPadding(dimen8, (dimen8 / 2), dimen8, 0)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            View.INVISIBLE, View.GONE -> {
                pauseAnimation()
            }
            View.VISIBLE -> {
                // Each time the view becomes VISIBLE, playback restarts from halfway, not from
                // where it was paused.
                setProgress(0.5f)
                playAnimation()
            }
        }
    }
}
