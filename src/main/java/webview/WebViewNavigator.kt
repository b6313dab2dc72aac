package webview

import android.app.Activity
import android.content.Intent
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.webview.WebViewActivity

/** Opens web pages (terms, privacy policy, blog) in the app's web view screen. */
object WebViewNavigator {

    /** Shows the page at url; type names the page for the screen, titleRes is its toolbar title. */
    @JvmStatic
    fun openWebView(activity: Activity, type: String, url: String?, titleRes: Int) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("url", url)
        intent.putExtra("title", titleRes)
        activity.startActivity(intent)
    }

    /** Opens the main screen (its Discover feed), e.g. to find food to spend a voucher on. */
    @JvmStatic
    fun launch(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

    /** Opens the main screen in place of the activity, which had no screen beneath it. */
    @JvmStatic
    fun navigateHome(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
