package com.app.tgtg.activities.recommendation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.UserItemPreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import repository.UserRepository

/** The item preferences the user edits on the recommendation screen. */
class RecommendationViewModel(val userRepository: UserRepository) : ViewModel() {
    var preferences = UserItemPreferences()

    /** The user's preferences as the server has them. */
    val preferencesEvent = MutableLiveData<UserItemPreferences>()

    /** Loads the user's preferences from the server; [failed] runs when they cannot be had. */
    fun load(failed: () -> Unit) {
        viewModelScope.launch {
            try {
                preferencesEvent.value = userRepository.api.getUserItemPreferences(userRepository.currentUser().userId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failed()
            }
        }
    }

    /** Sends [preferences] to the server; [done] hears whether they reached it. */
    fun save(done: (Boolean) -> Unit = {}) {
        val sent = preferences.copy()
        viewModelScope.launch {
            done(try {
                userRepository.api.updateUserItemPreferences(userRepository.currentUser().userId, sent)
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            })
        }
    }
}
