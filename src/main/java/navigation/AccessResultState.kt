package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** What a sign-up or log-in screen does next, as its view model tells it. */
sealed class AccessResultState

/**
 * Open [destination] with [extras]. With [clearTask] the screens below are closed after it opens;
 * [isBackNavigation] picks the backward slide; [launchForResult] asks for the screen's result.
 */
class AccessNavigationResult(
    @JvmField val destination: Class<*>,
    @JvmField val extras: Bundle? = null,
    @JvmField val clearTask: Boolean = false,
    @JvmField val isBackNavigation: Boolean = false,
    @JvmField val launchForResult: Boolean = false,
) : AccessResultState() {
    fun createIntent(context: Context): Intent {
        val intent = Intent(context, destination)
        extras?.let { intent.putExtras(it) }
        return intent
    }
}

/** Show a bottom-sheet dialog of [dialogClass] (with a public no-argument constructor). */
class AccessResultDialog(val dialogClass: Class<*>, val arguments: Bundle? = null) : AccessResultState()
