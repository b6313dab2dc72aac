/*
 * Edits one profile field of the current user. valueOf reads that field for the screen. save sends
 * a copy of the user with the field replaced and reports the outcome through saved or error. The
 * work runs in the model's own main-thread scope, which is cancelled when the model is cleared.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.editdata.EditDataType
import app.network.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import repository.UserRepository
import session.AppConfig
import session.UserSession

/** Edits one field of the signed-in user's profile and saves it on the server. */
class EditDataViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val analytics: Analytics,
    val userSession: UserSession,
    val appConfig: AppConfig
) : ViewModel() {

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /** True once the change is saved; an error when the server refused it. */
    val saved = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()

    val phoneNumber: String?
        get() = userRepository.currentUser().phoneNumber

    val phoneCountryCode: String?
        get() = userRepository.currentUser().phoneCountryCode

    /** The current value of the field. */
    fun valueOf(type: EditDataType): String? = with(userRepository.currentUser()) {
        when (type) {
            EditDataType.NAME -> name
            EditDataType.EMAIL -> email
            EditDataType.PHONE -> phoneNumber
            EditDataType.COUNTRY -> countryIso
            else -> null
        }
    }

    /**
     * For example, save(NAME, "x") sends the current user with only name set to "x". A type
     * outside the four sends the user unchanged. The copy is made before the call, from the
     * repository's current user.
     */
    fun save(type: EditDataType, value: String) {
        val user = userRepository.currentUser()
        val changed = when (type) {
            EditDataType.NAME -> user.copy(name = value)
            EditDataType.EMAIL -> user.copy(email = value)
            EditDataType.PHONE -> user.copy(phoneNumber = value)
            EditDataType.COUNTRY -> user.copy(countryIso = value)
            else -> user
        }
        scope.launch {
            try {
                // The server's answer replaces the session's user. Each call builds a new client.
                userSession.currentUser = ApiClient(true, true).apiService.updateUser(changed)
                // The user's settings follow the country.
                if (type == EditDataType.COUNTRY) userSession.settings = ApiClient(true, true).apiService.getUserSettings()
                // Set only after every call in the try succeeded. If the settings call fails, the
                // session already holds the updated user while error is posted.
                saved.value = true
            } catch (e: Exception) {
                error.value = e
            }
        }
    }

    /**
     * Stops a pending save so that it no longer writes to the session or the LiveData after the
     * screen is gone.
     */
    override fun onCleared() {
        scope.cancel()
    }
}
