/*
 * A WebView set up with DOM storage, JavaScript, file access and wide-viewport page fitting. It
 * routes navigation through a TelLinkWebViewClient. A static helper shows a call-support
 * confirmation popup for a given phone number, using the Activity stored on the view.
 */
package com.app.tgtg.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.app.tgtg.R
import app.ui.ConfirmPopupBuilder
import app.ui.TelLinkWebViewClient

class WebView(context: Context?, attrs: AttributeSet?) : android.webkit.WebView(context!!, attrs) {

    /**
     * This Activity must be set from outside before showSupportDialog can show anything.
     */
    var activity: Activity? = null
    var progressView: TGTGLoadingView? = null

    init {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webViewClient = TelLinkWebViewClient(this)
    }

    companion object {

        @JvmStatic
        fun showSupportDialog(
            view: WebView,
            phoneNumber: String,
        ) {
            val confirmBuilder = ConfirmPopupBuilder(view.activity)
            confirmBuilder.setTitle(R.string.mystore_support_popup_header)
            // The phone number is put into the format placeholder of the support-popup text.
            confirmBuilder.message = String.format(
                view.resources.getString(R.string.mystore_support_popup_content),
                phoneNumber,
            )
            confirmBuilder.imageRes = R.drawable.ic_call_24px
            // The builder is always set up, but the popup is shown only when an Activity is
            // attached and not finishing.
            if (view.activity != null && !view.activity!!.isFinishing) {
                confirmBuilder.show()
            }
        }
    }
}
