package com.app.tgtg.activities.recommendation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.UserItemPreferences
import kotlinx.coroutines.launch
import repository.UserRepository

/** The item preferences the user edits on the recommendation screen. */
class RecommendationViewModel(val userRepository: UserRepository) : ViewModel() {
    var preferences = UserItemPreferences()

    /** Sends [preferences] to the server. */
    fun save() {
        val sent = preferences.copy()
        viewModelScope.launch {
            userRepository.api.updateUserItemPreferences(userRepository.currentUser().userId, sent)
        }
    }
}
