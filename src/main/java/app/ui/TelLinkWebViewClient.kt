/*
 * Web view client that sends tel: links to the phone dialer, or to a support dialog on devices
 * without telephony, and loads every other URL in the same view. It shows the custom web view's
 * progress indicator when a page starts and hides it when the page finishes, and it ignores load
 * errors. Both shouldOverrideUrlLoading overloads apply the same rules, one for the request-based
 * callback and one for the string-based callback.
 */
package app.ui

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.app.tgtg.customview.WebView

class TelLinkWebViewClient(val webView: WebView) : WebViewClient() {
    override fun onPageFinished(view: android.webkit.WebView, url: String) {
        webView.progressView?.visibility = View.GONE
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: android.webkit.WebView, errorCode: Int, description: String, failingUrl: String) {
        // Load errors are ignored.
    }

    @TargetApi(23)
    override fun onReceivedError(view: android.webkit.WebView, req: WebResourceRequest, err: WebResourceError) {
        // Load errors are ignored.
    }

    override fun onPageStarted(view: android.webkit.WebView, url: String, favicon: Bitmap?) {
        webView.progressView?.visibility = View.VISIBLE
        super.onPageStarted(view, url, favicon)
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest): Boolean {
        val uri = request.url

        // The match is a case-sensitive prefix check on the full URL string.
        if (uri.toString().startsWith("tel:")) {
            if (!(webView.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))) {
                // substring(4) drops the tel: prefix, so tel:12345 passes 12345 to the dialog.
                WebView.showSupportDialog(webView, uri.toString().substring(4))
            } else {
                val intent = Intent(Intent.ACTION_DIAL, uri)
                webView.activity!!.startActivity(intent)
                view.reload()
            }

            return true
        } else {
            // Returning true after loading manually keeps navigation inside this view and under
            // this client's handling.
            view.loadUrl(uri.toString())
            return true
        }
    }

    /**
     * String-based overload with the same behavior as the request-based one above.
     */
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String): Boolean {
        if (url.startsWith("tel:")) {
            if (!(webView.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))) {
                WebView.showSupportDialog(webView, url.substring(4))
            } else {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                webView.activity!!.startActivity(intent)
                view.reload()
            }

            return true
        } else {
            view.loadUrl(url)
            return true
        }
    }
}
