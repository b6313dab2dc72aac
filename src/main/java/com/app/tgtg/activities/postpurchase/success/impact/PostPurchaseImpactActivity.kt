/*
 * Shows the post-purchase impact screen. A counter starts at the stored magic bag count, the
 * animation view starts playing after one second, and at 1.5 seconds the counter rolls up by one.
 * The view model rebuilds the stored impact on every read, so the positive button must save the
 * impact before calling updateButtons for the buttons to change. Both buttons leave through
 * onBackPressed, which adds the slide-out transition.
 */
package com.app.tgtg.activities.postpurchase.success.impact

import analytics.EventAction
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import com.app.tgtg.activities.postpurchase.success.impact.InjectablePostPurchaseImpactActivity as BaseActivity
import com.app.tgtg.R
import com.app.tgtg.databinding.PostPurchaseImpactViewBinding
import com.app.tgtg.model.remote.user.response.Impact
import extensions.setStatusBarColor
import fonts.FontUtils
import settings.AppSettings2 as AppSettings

class PostPurchaseImpactActivity : BaseActivity() {
    val viewModel: PostPurchaseImpactViewModel by viewModels()
    lateinit var binding: PostPurchaseImpactViewBinding

    /**
     * Once the prompt has been tapped, the positive button is hidden and the negative button takes
     * the positive label, so one button is left to leave the screen.
     */
    private fun updateButtons() {
        with(binding) {
            btnPositive.visibility = if (viewModel.impact.hasClickedOnImpactPrompt) View.GONE else View.VISIBLE
            btnNegative.text = getString(
                if (viewModel.impact.hasClickedOnImpactPrompt) {
                    R.string.purchase_success_impact_view_positive_btn
                } else {
                    R.string.purchase_success_impact_view_negative_btn
                }
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setStatusBarColor(this, R.color.background_beige)

        binding = PostPurchaseImpactViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBaseViews()
        updateButtons()

        binding.tvMagicBagNumber.text = viewModel.impact.magicBagCount.toString()
        // Restricts the counter's character list to digits, and the decelerating interpolator
        // slows each change towards its end.
        binding.tvMagicBagNumber.setCharacterLists("0123456789")
        binding.tvMagicBagNumber.typeface = FontUtils.getFont(this, R.font.gilroy_black)
        binding.tvMagicBagNumber.setAnimationInterpolator(DecelerateInterpolator())

        Handler(Looper.getMainLooper()).postDelayed({
            binding.animationView.playAnimation()
        }, 1000)

        Handler(Looper.getMainLooper()).postDelayed({
            with(binding) {
                // Shows one more than the stored count over 500 ms; for example, a stored 4 is
                // shown first and then rolls to 5.
                tvMagicBagNumber.text = (viewModel.impact.magicBagCount + 1).toString()
                tvMagicBagNumber.animationDuration = 500
            }
        }, 1500)

        binding.btnNegative.setOnClickListener {
            onBackPressed()
        }

        binding.btnPositive.setOnClickListener {
            // Remember that the user reacted to the impact prompt
            AppSettings.saveImpact(Impact(viewModel.impact.magicBagCount, true))

            // This must come after saveImpact: updateButtons reads the flag back from settings,
            // and only the save makes it hide the positive button.
            updateButtons()

            // Closes the screen 1.8 seconds after the tap, through the same back path as the
            // negative button.
            Handler(Looper.getMainLooper()).postDelayed({
                onBackPressed()
            }, 1800)
        }

        viewModel.tracker.logEvent(EventAction.SCREEN_PURCHASE_CELEBRATION)

    }
}
