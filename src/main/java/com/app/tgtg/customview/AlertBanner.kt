package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/** The banner above the bottom navigation that tells about the user's order or voucher. */
class AlertBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Views of the alert_banner layout. */
    class Binding(view: View) {
        val title: TextView = view.findViewById(R.id.title)
        val message: TextView = view.findViewById(R.id.message)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val icon: ImageView = view.findViewById(R.id.icon)
        val ivStoreLogo2: ImageView = view.findViewById(R.id.ivStoreLogo2)
        val tvStoreName: TextView = view.findViewById(R.id.tvStoreName)
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.alert_banner, this, true))

    /** Shows [text] as the banner's message. */
    fun showMessage(text: String) {
        binding.message.visibility = View.VISIBLE
        binding.message.text = text
    }

    /** Shows the logo at [logoUrl]: the order's own ([first]) or, for several orders, the second one's. */
    fun setStoreName(first: Boolean, logoUrl: String?) {
        if (logoUrl != null) util.loadImage(context as android.app.Activity, logoUrl, if (first) binding.icon else binding.ivStoreLogo2)
    }
}
