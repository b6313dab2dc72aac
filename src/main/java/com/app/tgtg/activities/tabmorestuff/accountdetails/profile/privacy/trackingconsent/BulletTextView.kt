/*
 * Wraps any non-empty text in one BulletSpan over its whole length before the text view gets it,
 * so the bullet stands before the first line.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that shows its text as one bullet point. */
class BulletTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null or empty text passes through unchanged, since a span over zero characters has
        // nothing to mark.
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }
        val bulleted = SpannableString(text)
        // 24 is the BulletSpan gap width in pixels between the bullet and the text.
        bulleted.setSpan(BulletSpan(24), 0, bulleted.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        super.setText(bulleted, BufferType.SPANNABLE)
    }
}
