/*
 * Holds the profile screen's user LiveData, created on the first getUserData call, and exposes the
 * UserSession whose currentUser the activity reads.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.tgtg.model.remote.UserData

import session.UserSession

class ProfileViewModel(val repository: UserSession) : ViewModel() {

    /**
     * Every call returns the same instance, so the observer and the onStart setter share it.
     */
    fun getUserData(): MutableLiveData<UserData> {
        return userData.value
    }

    private val userData: Lazy<MutableLiveData<UserData>> =
        lazy {
            MutableLiveData<UserData>()
        }

}
