package extensions

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import utils.StringUtils2

/** Hides the soft keyboard from the focused view, or the window, of the activity. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: View(this)
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** True when the device has a network that reaches the internet. */
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** Colours the status bar with the colour resource. */
fun Window.setStatusBarColour(context: Context, colorRes: Int) {
    statusBarColor = ContextCompat.getColor(context, colorRes)
}

/** Tells the user that an action failed (StringUtils2.showError). */
fun Context.showError(error: Throwable) = StringUtils2.showError(this, error)
