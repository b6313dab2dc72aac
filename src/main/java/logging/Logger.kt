package logging

import timber.log.Timber

/** Debug log of the app. */
object Logger {
    fun log(message: String) {
        Timber.d(message)
    }
}
