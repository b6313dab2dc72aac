package app.discover

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.ImpactComingSoonBottomSheet

/** The user's impact, shown from the More tab. */
object ImpactFragment {
    /** Shows the impact sheet; anchor is the entry that was tapped. */
    fun show(activity: FragmentActivity, anchor: View) {
        ImpactComingSoonBottomSheet(activity).show()
    }
}
