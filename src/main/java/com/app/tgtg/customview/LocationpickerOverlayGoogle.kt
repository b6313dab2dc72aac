package com.app.tgtg.customview

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.ui.GoogleOverlayAnimatorListener
import app.ui.GoogleOverlayFadeListener
import app.ui.GoogleOverlayUpdateListener
import app.ui.HuaweiOverlayAnimatorListener

/** The pin in the middle of the Google location-picker map, with a pulse circle of opacity [color]. */
class LocationpickerOverlayGoogle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** The pulse circle's opacity, 0 to 1. */
    var color: Float = 0f

    /** Whether the pulse circle is drawn; the fade-ins turn it on. */
    var mShouldDrawPulseCircle = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The map moved under the pin: the pulse circle goes until the next pulse. */
    fun onMapMoved() {
        mShouldDrawPulseCircle = false
        invalidate()
    }

    /** Two pulses: each fades in (GoogleOverlayFadeListener, HuaweiOverlayAnimatorListener) and out (GoogleOverlayUpdateListener, GoogleOverlayAnimatorListener). */
    fun pulse() {
        fun fade(from: Float, to: Float) = ValueAnimator.ofFloat(from, to).setDuration(300)
        val in1 = fade(0f, 1f).apply { addUpdateListener(GoogleOverlayFadeListener(this@LocationpickerOverlayGoogle, this)) }
        val out1 = fade(1f, 0f).apply { addUpdateListener(GoogleOverlayUpdateListener(this@LocationpickerOverlayGoogle, this)) }
        val in2 = fade(0f, 1f).apply { addUpdateListener(HuaweiOverlayAnimatorListener(this@LocationpickerOverlayGoogle, this)) }
        val out2 = fade(1f, 0f).apply { addUpdateListener(GoogleOverlayAnimatorListener(this@LocationpickerOverlayGoogle, this)) }
        AnimatorSet().apply { playSequentially(in1, out1, in2, out2); start() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        if (mShouldDrawPulseCircle) {
            paint.color = Color.argb((color * 255).toInt().coerceIn(0, 255), 0, 150, 136)
            canvas.drawCircle(cx, cy, minOf(cx, cy), paint)
        }
        paint.color = Color.rgb(0, 150, 136)
        canvas.drawCircle(cx, cy, minOf(cx, cy) / 8f, paint)
    }
}
