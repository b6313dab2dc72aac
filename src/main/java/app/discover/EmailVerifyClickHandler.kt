/*
 * Handles a tap on the verify-email banner. It tells the view model first, then opens
 * EditDataActivity from the host activity, with EditDataType.EMAIL under the "DATA" extra and a
 * right-to-left slide transition. requireActivity throws if the fragment is detached.
 */
package app.discover

import android.content.Intent
import android.view.View
import app.editdata.EditDataType
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class EmailVerifyClickHandler(private val fragment: DiscoverFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        with (fragment) {
            viewModel.onVerifyEmailClicked()

            val hostActivity = requireActivity()
            val intent = Intent(hostActivity, EditDataActivity::class.java)
            intent.putExtra("DATA", EditDataType.EMAIL)
            hostActivity.startActivity(intent)
            hostActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
