package app.landing

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity

/** Kind 0: the landing screen's "I have an account" button, which tracks the tap and opens sign-in. */
internal class ButtonClickHandler(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = owner as LandingFragment
        fragment.trackLandingButton(false)
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, SignUpOptionsActivity::class.java))
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
