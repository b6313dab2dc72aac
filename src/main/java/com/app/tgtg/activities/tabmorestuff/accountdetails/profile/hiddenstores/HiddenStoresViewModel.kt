package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.ProfileRepository
import session.UserSession

/** The list of the user's unlocked (hidden) stores; [mode] 0 shows it, 1 edits it. */
class HiddenStoresViewModel(val repository: ProfileRepository, val userSession: UserSession) : ViewModel() {
    val mode = MutableLiveData<Int>()
}
