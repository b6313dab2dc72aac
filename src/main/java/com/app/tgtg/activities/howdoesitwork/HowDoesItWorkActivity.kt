package com.app.tgtg.activities.howdoesitwork

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.BaseActivity
import com.airbnb.lottie.LottieAnimationView

/** Explains, step by step, how saving food with the app works. */
class HowDoesItWorkActivity : BaseActivity() {

    /** Whether a step animation is running. */
    @JvmField
    var animating = false

    /** The step shown last. */
    @JvmField
    var lastStep = 0

    /** Shows a step: its view and number appear, and its dotted line animates. */
    fun setupStepViews(dottedAnimation: LottieAnimationView, stepView: LinearLayout, stepNumber: TextView) {
        stepView.visibility = View.VISIBLE
        stepNumber.visibility = View.VISIBLE
        dottedAnimation.playAnimation()
    }
}
