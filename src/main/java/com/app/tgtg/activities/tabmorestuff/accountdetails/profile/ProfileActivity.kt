/*
 * Shows the user's profile screen. onCreate inflates the layout, observes the view model's user
 * LiveData, and wires each menu row and the back button to click-handler objects built with this
 * activity. onStart then writes the session's current user into that same LiveData, so the
 * observer gets the session's user each time the screen becomes visible. openEditData launches
 * EditDataActivity with a right-to-left slide, and onBackPressed plays the opposite slide.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.content.Intent
import android.os.Bundle
import android.view.Window

import androidx.activity.viewModels

import app.activity.BaseActivity
import base.EditCountryClick
import base.EditEmailClick
import base.EditNameClick
import base.EditPhoneClick
import base.LogoutClick
import base.NotificationSettingsClick
import base.PrivacyClick
import base.UnlockedStoresClick

import app.callbacks.ViewModelResultObserver

import app.checkout.callbacks.ClickDispatcher2

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

import databinding.ProfileBinding

import app.editdata.EditDataType as EditDataModel

import app.ui.DebugServerPopup

import app.util.onClick as setOnTap
import extensions.setStatusBarColor

class ProfileActivity : InjectableProfileActivity() {

    val viewModel: ProfileViewModel by viewModels()
    lateinit var binding: ProfileBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // The left-to-right slide mirrors the right-to-left slide that openEditData uses.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    companion object {

        const val INITIAL_VALUE: Int = 0

        /**
         * The data goes under the extra key "DATA". overridePendingTransition is called after
         * startActivity so the slide applies to this launch.
         */
        fun openEditData(activity: ProfileActivity, editData: EditDataModel) {
            activity.run {
                val intent = Intent(this, EditDataActivity::class.java)
                intent.putExtra("DATA", editData)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView, because Android throws if it
        // is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observing here, before onStart sets a value, means the observer receives the first value
        // assigned in onStart.
        viewModel.getUserData().observe(this, ViewModelResultObserver(this, 4))

        binding.toolbar.title.setText(R.string.profile_toolbar_title)
        DebugServerPopup(this, binding.tvVersion)

        binding.miName.setOnTap(EditNameClick(this))
        binding.miEmail.setOnTap(EditEmailClick(this))
        binding.miPhoneNumber.setOnTap(EditPhoneClick(this))
        binding.miCountry.setOnTap(EditCountryClick(this))
        binding.miNotificationSettings.setOnTap(NotificationSettingsClick(this))
        binding.miUnlockedStores.setOnTap(UnlockedStoresClick(this))
        binding.miPrivacy.setOnTap(PrivacyClick(this))
        binding.miLogout.setOnTap(LogoutClick(this))

        binding.toolbar.backButton.setOnClickListener(ClickDispatcher2(this, 6))
        window.setStatusBarColor(this, android.R.color.white)
        addInsetMargins(binding.toolbar.toolbar, binding.svMenuItems)
    }

    override fun onStart() {
        super.onStart()

        // Assigning value re-emits repository.currentUser on every start, including when the user
        // returns from another activity. This setter is synchronous and needs the main thread,
        // which onStart runs on.
        viewModel.getUserData().value = viewModel.repository.currentUser
    }

}
