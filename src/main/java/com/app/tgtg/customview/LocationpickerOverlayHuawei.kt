package com.app.tgtg.customview

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import androidx.core.animation.doOnEnd
import app.discover.ActionConsumer
import app.main.ViewActionConsumer
import app.ui.HuaweiOverlayFadeListener
import app.ui.HuaweiOverlayUpdateListener
import app.ui.OverlayAnimatorListener
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The pin in the middle of the Huawei location-picker map, with a pulse circle whose size
 * follows [animationValue] while [isAnimating].
 */
class LocationpickerOverlayHuawei @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var animationValue: Float = 0f
    var isAnimating: Boolean = false

    /** The pulse circle's opacity, 0 to 1. */
    var color: Float = 1f

    /** Whether the pulse circle is drawn; the fade-in turns it on. */
    var mShouldDrawPulseCircle = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The map moved under the pin: the pulse stops until the next animation. */
    fun onMapMoved() {
        isAnimating = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        if (isAnimating && mShouldDrawPulseCircle) {
            paint.color = Color.argb((color * 255).toInt().coerceIn(0, 255), 0, 150, 136)
            canvas.drawCircle(cx, cy, animationValue * minOf(cx, cy), paint)
        }
        paint.color = Color.rgb(0, 150, 136)
        canvas.drawCircle(cx, cy, minOf(cx, cy) / 8f, paint)
    }

    /**
     * One pulse around the pin: the circle grows (OverlayAnimatorListener, ended by
     * ViewActionConsumer kind 8) while it fades in (HuaweiOverlayFadeListener) and out again
     * (HuaweiOverlayUpdateListener).
     */
    fun pulse() {
        ActionConsumer(this, 5).accept(null)
        val grow = ValueAnimator.ofFloat(0f, 1f).setDuration(600)
        grow.addUpdateListener(OverlayAnimatorListener(this, grow))
        grow.doOnEnd { ViewActionConsumer(this, 8).accept(it) }
        val fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        fadeIn.addUpdateListener(HuaweiOverlayFadeListener(this, fadeIn))
        val fadeOut = ValueAnimator.ofFloat(1f, 0f).setDuration(300)
        fadeOut.addUpdateListener(HuaweiOverlayUpdateListener(this, fadeOut))
        AnimatorSet().apply {
            play(grow).with(fadeIn)
            play(fadeOut).after(fadeIn)
            start()
        }
    }
}
