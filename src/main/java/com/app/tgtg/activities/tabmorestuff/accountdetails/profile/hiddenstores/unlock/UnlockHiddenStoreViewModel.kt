package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.lifecycle.ViewModel
import app.unlock.UnlockConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.ProfileRepository
import session.UserSession

/** State of the screen that unlocks a hidden store with its code. */
@HiltViewModel
class UnlockHiddenStoreViewModel @Inject constructor(
    val repository: ProfileRepository,
    val userSession: UserSession,
    val unlockConfig: UnlockConfig
) : ViewModel()
