/*
 * Binds the webview_container layout. inflate inflates it without attaching, adds it to the parent
 * when attachToParent is set and a parent exists, and then bind casts the root to FrameLayout and
 * looks up each view by id.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.customview.WebView

/** Views of the web-view tab: the page, its progress view, a loading block and a bottom text. */
class WebviewContainerBinding(
    private val root: FrameLayout,
    @JvmField val loadingInclude: LoadingBinding,
    @JvmField val progressView: TGTGLoadingView,
    @JvmField val webView: WebView,
    @JvmField val textViewBottom: TextView
) {
    /**
     * Root stays private, so Java callers get it through this getter.
     */
    fun getRoot(): FrameLayout = root

    /** The included loading block. */
    class LoadingBinding(@JvmField val rootView: LinearLayout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebviewContainerBinding {
            val view = inflater.inflate(R.layout.webview_container, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The loading block is wrapped in LoadingBinding around its LinearLayout root. A view of
         * another type under loadingInclude throws ClassCastException here.
         */
        @JvmStatic
        fun bind(view: View): WebviewContainerBinding = WebviewContainerBinding(
            view as FrameLayout,
            LoadingBinding(view.findViewById(R.id.loadingInclude)),
            view.findViewById(R.id.progressView),
            view.findViewById(R.id.webView),
            view.findViewById(R.id.textViewBottom)
        )
    }
}
