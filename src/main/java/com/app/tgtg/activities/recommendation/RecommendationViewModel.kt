package com.app.tgtg.activities.recommendation

import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.UserItemPreferences
import repository.UserRepository

/** The item preferences the user edits on the recommendation screen. */
class RecommendationViewModel(val userRepository: UserRepository) : ViewModel() {
    var preferences = UserItemPreferences()
}
