/*
 * Configures and shows a styled snackbar over the activity's content view. Callers set the
 * message, margin, colour and optional delay, then call show, showDelayed or showWhenBound.
 * showWhenBound waits for the first margin emission of an attached BaseActivity before showing, or
 * shows at once when none is attached.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import app.activity.BaseActivity
import com.google.android.material.snackbar.Snackbar

class SnackbarHelper(activity: Activity) {

    /**
     * When set, showWhenBound waits on this activity's margin emitter instead of showing straight
     * away.
     */
    var componentReference: BaseActivity? = null
    var message: String = ""
    var anchorView: View = activity.findViewById(android.R.id.content)
    /**
     * Resolves white through the theme-aware overload on SDK 23 and later, and through the older
     * overload below that.
     */
    var textColor: Int = if (Build.VERSION.SDK_INT >= 23) {
        anchorView.resources.getColor(android.R.color.white, null)
    } else {
        anchorView.resources.getColor(android.R.color.white)
    }
    /**
     * Delay before the snackbar appears, not how long it stays; it always uses LENGTH_LONG.
     * showDelayed requires it to be non-null.
     */
    var durationMillis: Long? = null
    var bottomMarginPx: Int = 0

    fun setMessageRes(@StringRes res: Int): SnackbarHelper {
        message = anchorView.resources.getString(res)
        return this
    }

    fun show() {
        val snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)
        val snackView = snackbar.view
        val layoutParams = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        // Raw pixel margins of 24 on each side, with bottomMarginPx added at the bottom; for
        // example, 56 gives a bottom margin of 80.
        layoutParams.setMargins(24, 24, 24, 24 + (bottomMarginPx))
        snackView.layoutParams = layoutParams

        snackView.background = anchorView.resources.getDrawable(R.drawable.snackbar_bg, null)
        snackView.elevation = 6f

        val textView: TextView = snackView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.typeface = ResourcesCompat.getFont(anchorView.context, R.font.open_sans_regular)
        textView.setTextColor(textColor)

        snackbar.show()
    }

    fun showDelayed() {
        Handler(Looper.getMainLooper()).postDelayed(::show, durationMillis!!)
    }

    /**
     * Only the first item from marginEmitter triggers the show, and its value is not read here.
     * Each subscription is handed to the activity through addDisposable.
     */
    fun showWhenBound() {
        val reference = componentReference ?: run {
            if (durationMillis != null) showDelayed() else show()
            return
        }
        // Whether the snackbar is delayed is decided now, but the delay itself is read when the
        // emission arrives.
        if (durationMillis != null) {
            reference.marginEmitter.take(1).let { d ->
                reference.addDisposable(d.subscribe { showDelayed() })
            }
        } else {
            reference.marginEmitter.take(1).let { d ->
                reference.addDisposable(d.subscribe { show() })
            }
        }

    }

    fun setDuration(millis: Long): SnackbarHelper {
        durationMillis = millis
        return this
    }

}
