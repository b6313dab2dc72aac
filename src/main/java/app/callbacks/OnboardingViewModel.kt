package app.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import navigation.AccessResultState
import settings.AppSettings2

/** State of the onboarding pages; [events] carries where the screen navigates next. */
class OnboardingViewModel(val isLocationEnabled: Boolean) : ViewModel() {

    val events = MutableLiveData<AccessResultState>()

    /** Remembers that the user has seen the onboarding. */
    fun markSeen() {
        AppSettings2.settings.edit().putBoolean(ONBOARDING_SEEN, true).apply()
    }

    class ViewModelFactory(private val isLocationEnabled: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OnboardingViewModel(isLocationEnabled) as T
    }

    companion object {
        const val ONBOARDING_SEEN = "onboardingSeen"
    }
}
