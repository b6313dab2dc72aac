package com.app.tgtg.activities.webview

import android.os.Bundle
import app.activity.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.customview.WebView

/** Shows the web page of the "URL" extra, titled with the string resource of the "TITLE" extra. */
class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)
        val title = intent.getIntExtra(TITLE, 0)
        if (title != 0) setTitle(title)
        intent.getStringExtra(URL)?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"
    }
}
