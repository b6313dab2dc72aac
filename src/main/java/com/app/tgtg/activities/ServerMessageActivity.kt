package com.app.tgtg.activities

import android.os.Bundle
import android.webkit.WebView
import app.activity.BaseActivity

/**
 * Shows the server's message page (extra MESSAGE_URL). With BLOCK_APP set the app is blocked:
 * back does not leave the page.
 */
class ServerMessageActivity : BaseActivity() {

    private var blockApp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blockApp = intent.getBooleanExtra("BLOCK_APP", false)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("MESSAGE_URL")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (!blockApp) super.onBackPressed()
    }
}
