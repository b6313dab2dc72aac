package manager

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The device's push token, as the messaging service hands it to the app. */
object PushTokenStore {
    /** Null while the messaging service has none to give (as on a device without Play services). */
    suspend fun getPushToken(): String? = suspendCancellableCoroutine { answer ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { answer.resume(if (it.isSuccessful) it.result else null) }
    }
}
