/*
 * Tells the confirmation screen which privacy action it handles, read from the "ACTION" key in
 * SavedStateHandle, which is filled from the launching intent's extras when the model is obtained
 * with viewModels().
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import repository.UserRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.core.PrivacyConfig as UserPreferences
import session.UserSession

@HiltViewModel
class AlviZaViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    private val accountManager: UserSession,
    private val preferences: UserPreferences
) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var result: String

    /**
     * Only "DELETE_ACCOUNT" gives true; "SEND_DATA", a missing key or any other string gives
     * false.
     */
    fun isDeleteAccountAction(): Boolean {
        return when (savedStateHandle.get<String>("ACTION")) {
            "DELETE_ACCOUNT" -> true
            "SEND_DATA" -> false
            else -> false
        }
    }

}
