package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.lifecycle.ViewModel
import app.unlock.UnlockConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.ItemRepository
import session.UserSession

/** State of the screen that unlocks a hidden store with its code. */
@HiltViewModel
class UnlockHiddenStoreViewModel @Inject constructor(
    val repository: ItemRepository,
    val userSession: UserSession,
    val unlockConfig: UnlockConfig
) : ViewModel()
