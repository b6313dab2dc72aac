/*
 * Binds the privacy_activity layout in two steps: inflate inflates it without a parent, then bind
 * looks up the toolbar (wrapped in ToolbarBinding) and five menu rows.
 */
package u6

import android.view.LayoutInflater
import android.view.View
import com.app.tgtg.R

/** Views of the privacy_activity layout. */
class PrivacyBinding(
    val root: View,
    val toolbar: ToolbarBinding,
    val miExportData: View,
    val miDeleteAccount: View,
    val miPrivacyLink: View,
    val miThirdParty: View,
    val miTracking: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PrivacyBinding = bind(inflater.inflate(R.layout.privacy_activity, null, false))

        /**
         * The rows are typed as plain Views, so callers can attach listeners but need a cast for
         * anything more specific.
         */
        @JvmStatic
        fun bind(view: View) = PrivacyBinding(
            view, ToolbarBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.miExportData),
            view.findViewById(R.id.miDeleteAccount), view.findViewById(R.id.miPrivacyLink),
            view.findViewById(R.id.miThirdParty), view.findViewById(R.id.miTracking)
        )
    }
}
