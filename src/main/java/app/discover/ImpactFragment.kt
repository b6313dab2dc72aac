package app.discover

import androidx.fragment.app.FragmentActivity
import app.ui.ImpactComingSoonBottomSheet
import databinding.MoreStuffBinding

/** The user's impact, shown from the More tab. */
object ImpactFragment {
    /** Shows the impact sheet; once it closes, the tab's impact entry shows or hides again. */
    fun show(activity: FragmentActivity, binding: MoreStuffBinding) {
        val sheet = ImpactComingSoonBottomSheet(activity)
        sheet.setOnDismissListener(ImpactPromptDismissListener(binding))
        sheet.show()
    }
}
