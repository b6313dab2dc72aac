/*
 * Shows a confirmation screen for one privacy action, either deleting the account or requesting a
 * copy of the user's data. The view model reads the action from the launch extras. onCreate picks
 * which set of texts, image and button background to pass to showContent, and showContent fills
 * the layout with them. The OK, Cancel and back buttons each get a listener built with this
 * activity, and showToast shows a short message for them given a string resource id.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.InjectableProfileActivity as ActionBaseActivity
import app.landing.ClickHandler
import app.landing.DismissClickListener
import u6.FragmentBinding
import app.checkout.callbacks.ClickDispatcher

class AlviZaActivity : ActionBaseActivity() {
    val viewModel by viewModels<AlviZaViewModel>()

    lateinit var binding: FragmentBinding

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // finish() only schedules closing and onCreate goes on, so without the extra the screen is
        // still built, in its data-request form, before it closes.
        if (!intent.hasExtra("ACTION")) finish()
        binding = FragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any action value other than the delete one falls into the else branch, and the image is
        // passed as a raw resource id rather than through R.
        if (viewModel.isDeleteAccountAction()) {
            showContent(
                R.string.privacy_delete_account_title,
                2131231033,
                R.string.privacy_delete_account_description,
                R.string.privacy_delete_account_positive_button,
                R.drawable.button_primary_warning_bg_states,
                R.string.privacy_delete_account_negative_button
            )
        } else {
            showContent(
                R.string.privacy_request_data_title,
                2131231442,
                R.string.privacy_request_data_description,
                R.string.privacy_request_data_positive_button,
                R.drawable.button_primary_main_bg_states,
                R.string.privacy_delete_account_negative_button
            )
        }

        binding.toolbar.btnBack.setOnClickListener(ClickDispatcher(this, 4))
        binding.btnOk.setOnClickListener(ClickHandler(this, 9))
        binding.btnCancel.setOnClickListener(DismissClickListener(this, 4))
        showListeningError()
    }

    /**
     * All arguments are resource ids. The Cancel button's title is always set, but the button is
     * only visible for account deletion.
     */
    private fun showContent(
        title: Int, image: Int, description: Int,
        positiveButtonTitle: Int, positiveButtonBackground: Int, negativeButtonTitle: Int
    ) {
        binding.tvTitle.setText(title)
        binding.ivCover.setImageResource(image)
        binding.tvDescription.setText(description)
        binding.btnOk.setText(positiveButtonTitle)
        // ContextCompat.getDrawable resolves the drawable against this activity's theme.
        binding.btnOk.background =
            androidx.core.content.ContextCompat.getDrawable(this, positiveButtonBackground)
        binding.btnCancel.setText(negativeButtonTitle)
        binding.btnCancel.visibility =
            if (viewModel.isDeleteAccountAction()) View.VISIBLE else View.GONE
    }

    /**
     * Uses the short duration and takes a string resource id, not text.
     */
    fun showToast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Read by the email validator in DispatchingHandler. */
        const val defaultValue = 0
    }
}
