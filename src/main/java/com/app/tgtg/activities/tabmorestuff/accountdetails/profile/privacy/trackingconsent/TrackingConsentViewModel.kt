package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.UserRepository

/**
 * State of the tracking consent screens. consentScreenUUID identifies this device's consent
 * screen and stays the same across starts; appVersion is the app's version name.
 */
@HiltViewModel
class TrackingConsentViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val consentScreenUUID: String,
    val appVersion: String
) : ViewModel()
