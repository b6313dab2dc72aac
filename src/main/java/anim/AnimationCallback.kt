package anim

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.core.util.Consumer
import app.util.AnimatorListener
import com.app.tgtg.R
import drarefen.DrareFenView

/**
 * Kind 1: the phone prompt's header has faded in, so its inputs become focusable and, half a
 * second later, the hint shows and the keyboard opens on the number; the listener is detached.
 */
class AnimationCallback(private val owner: Any, private val listener: AnimatorListener, private val kind: Int) : Consumer<Animator> {
    override fun accept(animator: Animator) {
        val view = owner as DrareFenView
        view.binding.phonePrefixInput.isFocusable = true
        view.binding.phonePrefixInput.isFocusableInTouchMode = true
        view.binding.phoneNumberInput.isFocusable = true
        view.binding.phoneNumberInput.isFocusableInTouchMode = true
        Handler(Looper.getMainLooper()).postDelayed({
            view.binding.hintText.text = view.context.getString(R.string.phone_promt_hint)
            view.binding.phoneNumberInput.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view.binding.phoneNumberInput, InputMethodManager.SHOW_IMPLICIT)
        }, 500L)
        animator.removeListener(listener)
    }
}
