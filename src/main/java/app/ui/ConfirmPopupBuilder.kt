/*
 * Builds and shows a centred confirmation popup. Fluent setters collect text, a cover image,
 * button actions and flags, and show() inflates the layout, binds each piece and attaches the
 * click and dismiss handlers. Text arguments are resource ids that are resolved when the setter is
 * called, so with a null activity they stay null and show() returns null. Once the popup is on
 * screen, a one-shot layout listener checks whether the description fits and hides the cover image
 * when it does not.
 */
package app.ui

import android.app.Activity
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import com.app.tgtg.customview.BottomFadingScrollView
import listener.ClickWrapper
import util.blurBackground
import util.px

class ConfirmPopupBuilder(private val activity: Activity?) {

    private var title: String? = null
    /**
     * Public, so callers can set a CharSequence directly (for example styled text) instead of
     * going through a string resource.
     */
    var message: CharSequence? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveBackground: Int? = null
    @JvmField
    var focusable: Boolean = true
    /**
     * -1 means no image, and show() then hides the cover view.
     */
    var imageRes: Int = -1

    /** The picture above the title, as the item screen's popups name it. */
    var imageResId: Int
        get() = imageRes
        set(value) { imageRes = value }
    var animated: Boolean = false
    /**
     * Applied only to the negative button; the positive button keeps its layout default.
     */
    var allCaps: Boolean = true
    private var cancelable: Boolean = false
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null
    private var anchorView: View? = null

    fun setTitle(stringRes: Int): ConfirmPopupBuilder {
        this.title = activity?.resources?.getString(stringRes)
        return this
    }

    fun setMessage(stringRes: Int): ConfirmPopupBuilder {
        this.message = activity?.resources?.getString(stringRes)
        return this
    }

    fun setPositiveText(stringRes: Int): ConfirmPopupBuilder {
        this.positiveText = activity?.resources?.getString(stringRes)
        return this
    }

    fun setNegativeText(stringRes: Int): ConfirmPopupBuilder {
        this.negativeText = activity?.resources?.getString(stringRes)
        return this
    }

    fun setPositiveBackground(drawableRes: Int): ConfirmPopupBuilder {
        this.positiveBackground = drawableRes
        return this
    }

    fun setPositiveAction(positiveBtnAction: () -> Unit): ConfirmPopupBuilder {
        this.positiveAction = positiveBtnAction
        return this
    }

    fun setNegativeAction(negativeBtnAction: (() -> Unit)?): ConfirmPopupBuilder {
        this.negativeAction = negativeBtnAction
        return this
    }

    fun setDismissListener(dismissListener: () -> Unit): ConfirmPopupBuilder {
        this.dismissAction = dismissListener
        return this
    }

    /**
     * A null text hides the view, but an empty string still leaves it visible. Other steps in
     * show() read the resulting visibility.
     */
    fun bindText(textView: TextView, text: CharSequence?) {
        if (text != null) {
            textView.text = text
        } else {
            textView.visibility = View.GONE
        }
    }

    fun setAnchorView(anchorView: View?): ConfirmPopupBuilder {
        this.anchorView = anchorView
        return this
    }

    /**
     * Width example: on a display 1080 wide where 64.px is 128 and 400.px is 800, maxWidth is 952
     * and is clamped to 800. The height limit is passed to the layout rather than to the window,
     * which is sized WRAP_CONTENT.
     */
    fun show(): PopupWindow? {
        if (activity == null) return null
        val popupView = MaxHeightLayout(activity)
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        val maxWidth = size.x - 64.px
        val maxHeight = size.y - 64.px
        var popupWidth = maxWidth
        if (maxWidth > 400.px) {
            popupWidth = 400.px
        }
        popupView.inflateWithMaxHeight(maxHeight, R.layout.confirm_popup)
        val popupWindow = PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvTitle = popupView.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = popupView.findViewById<TextView>(R.id.tvDescription)
        val btnPositive = popupView.findViewById<Button>(R.id.btnPositive)
        val btnNegative = popupView.findViewById<Button>(R.id.btnNegative)
        val ivCover = popupView.findViewById<ImageView>(R.id.ivCover)
        val scrollView = popupView.findViewById<View>(R.id.svDescription) as BottomFadingScrollView

        // The title must be bound before the visibility check below, because that check relies on
        // bindText having hidden a missing title.
        bindText(tvTitle, title)

        if (imageRes != -1) {
            ivCover.setImageResource(imageRes)
        } else {
            ivCover.visibility = View.GONE
        }

        // Without a title, the description gets a 24.px top margin so that it does not sit flush
        // against the popup edge.
        if (tvTitle.visibility == View.GONE) {
            val descriptionParams = tvDescription.layoutParams as FrameLayout.LayoutParams
            descriptionParams.setMargins(0, 24.px, 0, 0)
            tvDescription.layoutParams = descriptionParams
        }

        bindText(tvDescription, message)

        positiveBackground?.let {
            btnPositive.background = activity.getDrawable(it)
        }

        bindText(btnPositive, positiveText)

        // The window is dismissed before the action runs, so the dismiss listener fires on button
        // taps as well as on outside touches.
        btnPositive.setOnClickListener(ClickWrapper {
            popupWindow.dismiss()
            positiveAction?.invoke()
        })

        // The margin is written back through layoutParams so that the change takes effect.
        val negativeBtnParams = btnNegative.layoutParams as LinearLayout.LayoutParams
        negativeBtnParams.setMargins(0, 4.px, 0, 0)
        btnNegative.layoutParams = negativeBtnParams
        btnNegative.isAllCaps = allCaps
        bindText(btnNegative, negativeText)
        btnNegative.typeface = ResourcesCompat.getFont(activity, R.font.gilroy_bold)
        btnNegative.setOnClickListener(ClickWrapper {
            popupWindow.dismiss()
            negativeAction?.invoke()
        })
        // Set after the button listeners but before the window is shown, so every dismissal path
        // reaches dismissAction.
        popupWindow.setOnDismissListener {
            dismissAction?.invoke()
        }
        popupWindow.isFocusable = focusable
        popupWindow.isOutsideTouchable = focusable
        if (animated) {
            popupWindow.animationStyle = R.anim.fade_in_duration_500
        }
        // With no anchor, the activity's content view is used as the parent for centring.
        val anchor = anchorView
        if (anchor != null) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            popupWindow.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
        }
        popupWindow.blurBackground()
        // The listener is added after the window is shown, so its first layout pass measures the
        // popup's real size.
        val viewTreeObserver = scrollView.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(
                    ScrollHintLayoutListener(
                            scrollView,
                            ivCover
                    )
            )
        }
        // Returned so that callers can dismiss the popup themselves.
        return popupWindow
    }

    /**
     * Runs once after layout. It hides the cover image when the scroll view's content, including
     * padding, is taller than the visible area. Example: height 300 with a child of 400 plus 20
     * padding gives 300 < 420, so the cover is hidden.
     */
    class ScrollHintLayoutListener(
            private val scrollView: BottomFadingScrollView,
            private val coverView: ImageView
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            scrollView.getChildAt(0)?.let {
                // visible view port
                val vp = scrollView.height
                // full view port
                val fvp = it.height + scrollView.paddingTop + scrollView.paddingBottom
                // hide the cover image when the description does not fit
                if (vp < fvp) {
                    coverView.visibility = View.GONE
                }
            }

            // Removal keeps the check to a single pass; otherwise it would run on every later
            // layout.
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
