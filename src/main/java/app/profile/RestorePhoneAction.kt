package app.profile

import android.widget.EditText
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

/**
 * Puts back the phone number and country code that [activity] cleared (and the number in its field), when the user keeps them
 * in the remove-phone dialog. [kind] 0 is the only one used.
 */
class RestorePhoneAction(
    val activity: EditDataActivity,
    val phoneNumber: String?,
    val phoneCountryCode: String?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val user = activity.viewModel.userRepository.currentUser()
        user.phoneNumber = phoneNumber
        user.phoneCountryCode = phoneCountryCode
        activity.findViewById<EditText>(R.id.etValue).setText(phoneNumber)
    }
}
