package com.app.tgtg.customview

import android.content.Context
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
        if (isAnimating) {
            paint.color = Color.argb((color * 255).toInt().coerceIn(0, 255), 0, 150, 136)
            canvas.drawCircle(cx, cy, animationValue * minOf(cx, cy), paint)
        }
        paint.color = Color.rgb(0, 150, 136)
        canvas.drawCircle(cx, cy, minOf(cx, cy) / 8f, paint)
    }
}
