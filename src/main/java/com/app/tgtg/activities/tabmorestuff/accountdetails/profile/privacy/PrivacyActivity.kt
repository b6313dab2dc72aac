/*
 * Shows the privacy settings menu and routes each row to its handler. onCreate inflates the
 * layout, hides the delete-account row for business users and the tracking row when
 * canShowTracking returns false, then gives each row its own click listener built with this
 * activity. openAlviZa opens AlviZaActivity through actionLauncher, passing the requested action
 * as an intent extra, and the result that comes back is ignored.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import app.activity.BaseActivity
import g6.DeleteAccountClickListener
import g6.ExportDataClickListener
import g6.PrivacyLinkClickListener
import g6.ThirdPartyClickListener
import g6.TrackingClickListener
import i7.canShowTracking
import app.util.onClick as setOnClick
import extensions.setStatusBarColor as setSystemBarColor
import i7.visible
import app.onboarding.ActionClickListener
import u6.PrivacyBinding
import session.UserSession

class PrivacyActivity : BaseActivity() {

    companion object {
        /**
         * Extra key read back as "ACTION" by AlviZaActivity and by AlviZaViewModel
         * through its SavedStateHandle; renaming it here alone makes every request open as the
         * data-request screen.
         */
        private const val PRIVACY_ACTION = "ACTION"
        /**
         * Declared as an extension in the companion, so it needs a PrivacyActivity receiver and
         * can reach the private actionLauncher; the slide animation is set right after launch so
         * it applies to the opening screen.
         */
        fun PrivacyActivity.openAlviZa(action: String) {
            val intent = Intent(this, AlviZaActivity::class.java)
            intent.putExtra(PRIVACY_ACTION, action)
            actionLauncher.launch(intent)
            overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; the empty callback drops the result.
     */
    private val actionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private lateinit var binding: PrivacyBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super so the left-to-right slide replaces the default exit animation.
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, which otherwise makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = PrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setSystemBarColor(this, android.R.color.white)

        binding.toolbar.tvTitle.setText(R.string.more_stuff_menu_item_privacy)
        // The delete-account row is shown only when the current user is not a business account.
        binding.miDeleteAccount.visible = !UserSession.instance.currentUser.isBusiness
        binding.miTracking.visibility = if (!canShowTracking(this)) View.GONE else View.VISIBLE

        binding.miExportData.setOnClick(ExportDataClickListener(this))
        binding.miDeleteAccount.setOnClick(DeleteAccountClickListener(this))
        binding.miPrivacyLink.setOnClick(PrivacyLinkClickListener(this))
        binding.miThirdParty.setOnClick(ThirdPartyClickListener(this))
        binding.miTracking.setOnClick(TrackingClickListener(this))

        binding.toolbar.btnBack.setOnClickListener(ActionClickListener(this, 5))
        showListeningError()
    }

}
