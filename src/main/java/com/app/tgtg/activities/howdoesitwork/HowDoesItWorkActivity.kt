package com.app.tgtg.activities.howdoesitwork

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Consumer
import app.activity.BaseActivity
import app.callbacks.MultiCallback
import app.checkout.callbacks.FragmentAnimationCallback
import app.util.AnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** Explains, step by step, how saving food with the app works. */
class HowDoesItWorkActivity : BaseActivity() {

    /** Whether a step animation is running. */
    @JvmField
    var animating = false

    /** The step shown last. */
    @JvmField
    var lastStep = 0

    /** The dotted line, view and number of each step, first to fourth. */
    private val steps = listOf(
        Triple(R.id.firstStepDottedAnimation, R.id.firstStepView, R.id.firstStepNumber),
        Triple(R.id.secondStepDottedAnimation, R.id.secondStepView, R.id.secondStepNumber),
        Triple(R.id.thirdStepDottedAnimation, R.id.thirdStepView, R.id.thirdStepNumber),
        Triple(R.id.fourthStepDottedAnimation, R.id.fourthStepView, R.id.fourthStepNumber),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_does_it_work)
        addDisposable(marginEmitter.subscribe(MultiCallback(this, 2)))
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        for ((dotted, _, _) in steps) findViewById<LottieAnimationView>(dotted).setAnimation("how_does_it_work_dotted_line.json")
        showStep(1)
    }

    /**
     * Shows step [step] of the first three; once its dotted line has animated the next step
     * follows, and after the third FragmentAnimationCallback shows the fourth.
     */
    private fun showStep(step: Int) {
        val (dotted, view, number) = steps[step - 1]
        val dottedAnimation = findViewById<LottieAnimationView>(dotted)
        val listener = AnimatorListener()
        listener.endAction = if (step == 3) FragmentAnimationCallback(this, 4, 1) else Consumer { showStep(step + 1) }
        dottedAnimation.addAnimatorListener(listener)
        animating = true
        lastStep = step
        setupStepViews(dottedAnimation, findViewById(view), findViewById(number))
    }

    /** Shows a step: its view and number appear, and its dotted line animates. */
    fun setupStepViews(dottedAnimation: LottieAnimationView, stepView: LinearLayout, stepNumber: TextView) {
        stepView.visibility = View.VISIBLE
        stepNumber.visibility = View.VISIBLE
        dottedAnimation.playAnimation()
    }
}
