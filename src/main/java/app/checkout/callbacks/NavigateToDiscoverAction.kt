package app.checkout.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import common.Action2
import common.TabType
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.main.MainActivity

/**
 * Navigates to the discover tab and finishes the checkout UI.
 *
 * @property fragment The fragment invoking the navigation.
 */
class NavigateToDiscoverAction(
  val fragment: EmbeddedCheckoutFragment
) : () -> Unit {

  /** Starts MainActivity on Discover, finishes the task's activities, and applies transitions. */
  override fun invoke() {
    fragment.requireActivity().run {
      // The null casts select the Parcelable and String putExtra overloads, so FILTER and TOKEN
      // are present but null.
      startActivity(
        Intent(this, MainActivity::class.java)
          .putExtra("DESTINATION", TabType.DISCOVER)
          .putExtra("ACTION", Action2.NONE)
          .putExtra("FILTER", null as Parcelable?)
          .putExtra("TOKEN", null as String?)
      )
      // Called after startActivity so it applies to this transition.
      overridePendingTransition(
        R.anim.slide_in_from_right_to_left,
        R.anim.slide_out_from_right_to_left
      )
      // Also finishes the activities below this one in the task that share its affinity, so Back
      // does not return to checkout.
      finishAffinity()
    }
  }
}
