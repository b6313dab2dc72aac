package app.discover

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens web pages outside the app, in the browser. */
object WebViewTabs {
    /** Does nothing for an empty URL. */
    fun openInTab(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
