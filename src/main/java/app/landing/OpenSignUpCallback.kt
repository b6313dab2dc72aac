/*
 * Opens SignUpOptionsActivity from the LandingFragment's activity with a right-to-left slide.
 * ClickHandler runs it directly once consent exists, or passes it to CookiesFragment.
 */
package app.landing

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity

internal class OpenSignUpCallback(val owner: LandingFragment) : Function0<Unit> {
    override fun invoke() {
        // requireActivity throws if the fragment is detached, so this must run while it is
        // attached.
        val activity = owner.requireActivity() as Activity
        val clazz = SignUpOptionsActivity::class.java
        val intent = Intent(activity, clazz)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
