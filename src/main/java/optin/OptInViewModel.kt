package optin

import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.ApiClient
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import session.UserSession

/**
 * The opt-in screen (newsletter or push notifications). [result] closes the screen when set;
 * [error] carries a failed save; [action] closes it when notifications were switched on in the system settings.
 */
class OptInViewModel(private val args: Args) : ViewModel() {

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    val optInContext: OptInContext
        get() = args.optInContext

    val result = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val action = MutableLiveData<Any?>()

    var megaphoneComposition: LottieComposition? = null
    var notificationComposition: LottieComposition? = null

    /** The user declined. */
    fun dismiss() {
        result.value = false
    }

    /** Saves the signed-in user's choices on the server, then closes the screen. */
    fun completeOptIn() {
        scope.launch {
            try {
                UserSession.instance.currentUser = ApiClient(true, true).apiService.updateUser(UserSession.instance.currentUser)
                result.value = true
            } catch (e: Exception) {
                error.value = e
            }
        }
    }

    /**
     * Watches the screen: when it comes back (for instance from the system's notification
     * settings) with notifications now switched on, the opt-in is done.
     */
    fun appLifecycleObserver(activity: ComponentActivity) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && args.optInType == "push" && !args.notificationsEnabled &&
                NotificationManagerCompat.from(activity).areNotificationsEnabled()
            ) {
                action.value = Unit
            }
        })
    }

    override fun onCleared() {
        scope.cancel()
    }

    /** What the screen was opened for; also builds the view model. */
    class Args(
        val currentLocationDisplayed: Boolean,
        val optInType: String,
        val notificationsEnabled: Boolean,
        val optInContext: OptInContext,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OptInViewModel(this) as T
    }
}

/** Runs [block] with each value [data] takes while [owner] is active. */
fun <T> observeEvent(data: MutableLiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    data.observe(owner) { block(it) }
}
