package app.discover

import android.app.Activity

/** Scope for opening the app's web pages from an activity. */
object WebViewHandler {
    fun Activity.openChromeTab(url: String) {
        WebViewTabs.openInTab(this, url)
    }
}
