package com.app.tgtg.activities.access

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import navigation.AccessNavigationResult
import navigation.AccessResultState

/** The sign-up options: [events] tells the screen where to go next. */
class SignUpOptionsViewModel : ViewModel() {
    val events = MutableLiveData<AccessResultState>()

    fun openEmailAccess() {
        events.value = AccessNavigationResult(EmailAccessActivity::class.java)
    }
}
