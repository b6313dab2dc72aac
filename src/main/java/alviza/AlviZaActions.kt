package alviza

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import app.di.DispatchingHandler
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import kotlinx.coroutines.launch
import session.UserSession

/** Asks the server to send a copy of the user's data to the user's email address. */
class SendDataAction(private val activity: AlviZaActivity) : () -> Unit {
    override fun invoke() = sendData(activity, activity.viewModel.userRepository.currentUser().email)
}

/** Asks the server to delete the user's account, then signs out and starts the app again. */
class DeleteAccountAction(private val activity: AlviZaActivity) : () -> Unit {
    override fun invoke() {
        val user = activity.viewModel.userRepository.currentUser()
        activity.launch {
            try {
                ApiClient(true, true).apiService.deleteUser(user.userId.orEmpty(), DeleteUserRequest(user.email))
            } catch (e: Exception) {
                activity.showToast(R.string.generic_error_servers_are_busy)
                return@launch
            }
            UserSession.instance.accessToken = null
            UserSession.instance.refreshToken = null
            activity.startActivity(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}

/**
 * The confirm button of the email popup: shows the validator's error for the entered address, or
 * closes the popup and asks for the data at that address.
 */
class EmailConfirmListener(
    private val activity: AlviZaActivity,
    private val emailField: EditText,
    private val validator: DispatchingHandler,
    private val errorView: TextView,
    private val popup: PopupWindow,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val email = emailField.text.toString()
        val error = validator.apply(email) as Int
        if (error != -1) {
            errorView.setText(error)
            errorView.visibility = View.VISIBLE
            return
        }
        popup.dismiss()
        sendData(activity, email)
    }
}

/** When the email popup closes: hides the keyboard it opened. */
class PopupDismissListener(private val activity: AlviZaActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
    }
}

private fun sendData(activity: AlviZaActivity, email: String?) {
    val userId = activity.viewModel.userRepository.currentUser().userId.orEmpty()
    activity.launch {
        try {
            ApiClient(true, true).apiService.exportUserData(userId, ExportUserRequest(email))
            activity.showToast(R.string.privacy_request_data_sent)
            activity.finish()
        } catch (e: Exception) {
            activity.showToast(R.string.generic_error_servers_are_busy)
        }
    }
}
