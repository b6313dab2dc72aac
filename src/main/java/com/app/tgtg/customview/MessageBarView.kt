/*
 * Shows a short message bar that fades and slides in and then out again. The init block inflates
 * an icon-and-label layout into this view and builds the binding from it. It throws if either
 * child view is missing. showMessage sets the icon and text through that binding and then runs the
 * two chained animations.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import databinding.MessageBarViewBinding
import androidx.viewbinding.ViewBindings

class MessageBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    var binding: MessageBarViewBinding

    init {
        // The layout is inflated without attaching, then added by hand once, so the binding can be
        // built from that single inflated root.
        val layout = LayoutInflater.from(context).inflate(R.layout.message_bar_view, this, false)
        addView(layout)
        val icon = ViewBindings.findChildViewById(layout, R.id.icon) as ImageView?
        val label = ViewBindings.findChildViewById(layout, R.id.label) as TextView?
        if (icon != null && label != null) {
            // The inflated root is a ConstraintLayout and is passed twice, as the binding's root
            // and as its container view.
            val root = layout as ConstraintLayout
            binding = MessageBarViewBinding(root, icon, label, root)
        } else {
            // If both views are missing, the icon's ID is the one reported.
            val missingId = if (icon == null) R.id.icon else R.id.label
            throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
        }
    }

    fun showMessage(stringRes: Int, iconRes: Int) {
        binding.icon.setImageResource(iconRes)
        binding.label.text = context.getString(stringRes)
        // Starts transparent and 10 px above its resting place so the 200 ms animation fades and
        // slides it in; it stays for 2750 ms, then fades out the same way and goes GONE.
        alpha = 0f
        translationY = -10f
        // The bar has to be made VISIBLE here, because the previous run's final end action leaves
        // it GONE.
        visibility = View.VISIBLE
        this.animate()
            .setDuration(200)
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(0)
            .withEndAction {
                // This runs only after the fade-in finishes, so one call lasts about 200 + 2750 +
                // 200 = 3150 ms in all.
                animate().setStartDelay(2750).setDuration(200).alpha(0f).translationY(-10f)
                    .withEndAction { visibility = View.GONE }.start()
            }
            .start()
    }
}
