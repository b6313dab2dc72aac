package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.UserRepository
import session.AppConfig
import session.UserSession

/** State of the edit-profile screen: the user's data and where it is saved. */
@HiltViewModel
class EditDataViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val analytics: Analytics,
    val userSession: UserSession,
    val appConfig: AppConfig
) : ViewModel()
