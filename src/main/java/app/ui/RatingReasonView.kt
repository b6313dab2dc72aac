/*
 * Selectable tag that shows one rating reason. The constructor inflates a tag layout into this
 * view and keeps a binding to it. Setting `reason` writes the reason's label into that binding.
 * Toggling `checked` swaps the background and text colour, and on check it plays a quick shrink to
 * 97% and back. `reason` must be set before it is read, since it has no default.
 */
package app.ui

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBindings
import app.bindings.RatingTagItemBinding
import u6.BadOrderRatingTagBinding
import rating.RatingReason as ReasonCode
import com.app.tgtg.R
import kotlin.properties.Delegates.observable

class RatingReasonView @JvmOverloads constructor(
        context: Context
) : LinearLayout(context) {
    private lateinit var tagBinding: RatingTagItemBinding
    /**
     * Backing value for `reason`; reading `reason` before the first set throws
     * IllegalStateException.
     */
    private var reasonValue: ReasonCode? = null
    var reason: ReasonCode
        get() = reasonValue ?: throw IllegalStateException("Reason has not been set!")
        set(value) {
            // The label is looked up from the reason's string resource on every set, so the text
            // always matches the last reason given.
            reasonValue = value
            (tagBinding.tvReason as TextView).text = context.getString(value.labelRes)
        }

    /**
     * Delegates.observable runs the block on every assignment, even to the same value, so setting
     * true twice replays the shrink animation. The unchecked styling is applied only when false is
     * assigned, not at construction.
     */
    @delegate:SuppressLint("ResourceAsColor")
    var checked: Boolean by observable(false) { _, _, new ->
        if (new) {
            with(tagBinding.root) {
                background = this@RatingReasonView.context.getDrawable(R.drawable.happy_rating_tag_background_green)
            }
            with(tagBinding.tvReason as TextView) {
                setTextColor(ContextCompat.getColor(this@RatingReasonView.context, android.R.color.white))
            }
            // animate() hands back the view's single ViewPropertyAnimator, so this Y shrink and
            // the X shrink below run together and share the end listener set there.
            with(tagBinding.root) {
                animate().scaleY(0.97f).setDuration(100L)
            }
            with(tagBinding.root) {
                with(animate()) {
                    scaleX(0.97f).setDuration(100L)
                    setListener(object : Animator.AnimatorListener {
                        // Runs when the shrink ends and scales both axes back to 1 over 100 ms;
                        // the listener goes first, or the scale back would end in it again, endlessly.
                        override fun onAnimationEnd(animator: Animator) {
                            with(tagBinding.root) {
                                animate().setListener(null).scaleY(1f).setDuration(100L)
                            }
                            with(tagBinding.root) {
                                animate().scaleX(1f).setDuration(100L)
                            }
                        }

                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                }
            }
        } else {
            with(tagBinding.root) {
                background = this@RatingReasonView.context.getDrawable(R.drawable.happy_rating_tag_background_white_with_border)
            }
            with(tagBinding.tvReason as TextView) {
                setTextColor(ContextCompat.getColor(this@RatingReasonView.context, R.color.gray))
            }
        }
    }

    init {
        // Inflated without attaching, then added through addView, so the item keeps the layout
        // params from its own XML while becoming a child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.happy_rating_item, this, false)
                .apply(::addView)
        val layout = view as LinearLayout
        val tvReason = ViewBindings.findChildViewById<TextView>(view, R.id.tvReason)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvReason))
        // The inflated root is passed as both the binding root and its layout. If tvReason is
        // missing, construction has already thrown with that view's resource name.
        tagBinding = RatingTagItemBinding(layout, layout, tvReason, 1)

        // A second layout is inflated as well, but not attached to this view.
        DataBindingUtil.inflate<BadOrderRatingTagBinding>(
                LayoutInflater.from(context),
                R.layout.bad_order_rating_tag,
                this,
                false)

        with(this) {
            // Makes the whole tag take touches and focus, so a click on any part of it reaches
            // this view's listeners.
            isClickable = true
            isFocusable = true
        }
    }
}
