/*
 * Full-screen popup that shows a loading animation over a dimmed background. showAnchored places
 * it over a view's window and adds the dim flag to the popup's window. Its own showing flag,
 * rather than the base class state, answers isShowing, and dismissLoader clears that flag.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView

class LoadingPopup(val context: Context) : PopupWindow(context) {

    val loadingView: TGTGLoadingView
    @JvmField
    var showing: Boolean = false

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.loading_modal_view, null)
        loadingView = contentView.findViewById(R.id.loadingAnimation)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isFocusable = false
        isOutsideTouchable = false
        elevation = 20f
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Does nothing when the anchor or its context is null, when the activity is finishing, or when
     * the anchor has no window token yet, so the popup is never added to a window that cannot host
     * it.
     */
    fun showAnchored(anchor: View?) {
        anchor?.let { nonNullAnchor ->
            nonNullAnchor.context?.let { context ->
                if (context is Activity && context.isFinishing) {
                    return
                }
                if (nonNullAnchor.windowToken != null && this.context != null) {
                    showAtLocation(nonNullAnchor, Gravity.CENTER, 0, 0)
                    // On SDK above 22 the window root is the content's grandparent, and below that
                    // it is the parent. Only that root carries WindowManager.LayoutParams, which
                    // the cast on the next lines depends on.
                    val container = (if (Build.VERSION.SDK_INT > 22) contentView.parent.parent else contentView.parent) as View
                    val windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val layoutParams = container.layoutParams as WindowManager.LayoutParams
                    // The dim flag and the 0.6 amount take effect only after updateViewLayout
                    // pushes the changed params to the window manager.
                    layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    layoutParams.dimAmount = 0.6f
                    windowManager.updateViewLayout(container, layoutParams)
                    loadingView.visibility = (View.VISIBLE)
                    showing = true
                }
            }
        }
    }

    /**
     * Reports the flag, so a popup shown through the base class methods rather than showAnchored
     * reads as not showing.
     */
    override fun isShowing(): Boolean {
        return showing
    }

    fun dismissLoader() {
        dismiss()
        showing = false
    }

}
