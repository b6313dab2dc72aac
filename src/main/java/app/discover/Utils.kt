package app.discover

import android.content.Context

/** Helpers of the More tab. */
object Utils {
    /** Opens the page where users and stores reach support. */
    fun contactUs(context: Context) {
        WebViewTabs.openInTab(context, AppConstants.URL_CONTACT_US)
    }
}
