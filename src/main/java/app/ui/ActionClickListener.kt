/*
 * Click listener whose behaviour depends on an integer fixed at construction. Type 0 opens the
 * recommendation screen from the clicked view's activity with a slide transition. Any other type
 * only requires the in-app message manager instance to be non-null.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import app.activity.BaseActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.braze.ui.inappmessage.BrazeInAppMessageManager as InAppMessageView
import java.util.Objects

class ActionClickListener(private val placeholderType: Int) : View.OnClickListener {

    /**
     * Two shared instances, one per type, so callers can reuse a listener instead of building one
     * per view.
     */
    companion object {
        @JvmField
        val openRecommendation = ActionClickListener(0)
        @JvmField
        val otherAction = ActionClickListener(1)
    }

    override fun onClick(v: View) {
        when (placeholderType) {

            0 -> {
                // The view's context is resolved to its hosting activity, and the cast throws if
                // that activity is not a BaseActivity.
                val activity = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(v.context) as BaseActivity
                val intent = Intent(activity, RecommendationActivity::class.java)
                intent.putExtra("IS_FROM_DISCOVER", true)
                // The hosting activity receives request code 656 in its result callback. The
                // transition override comes right after the launch so that it applies to this
                // start.
                activity.startActivityForResult(intent, 656)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            else -> {
                Objects.requireNonNull(InAppMessageView.getInstance())
            }
        }
    }
}
