package com.app.tgtg.activities.main.fragments.browse.maputils.huawei

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.location.Location
import android.util.AttributeSet
import android.view.View
import com.huawei.hms.maps.HuaweiMap
import kotlin.math.min

/**
 * Circle drawn over the centre of the browse map: the area that "search here" uses. Its size on
 * screen is fixed, so the radius it covers follows the map's zoom.
 */
class BrowseMapOverlayHuawei @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var map: HuaweiMap? = null

    /** The radius in km last set; used while there is no map to measure. */
    private var radiusKm = 0.0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }

    fun setMap(map: HuaweiMap?) {
        this.map = map
        invalidate()
    }

    fun setRadius(radiusKm: Double) {
        this.radiusKm = radiusKm
        invalidate()
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    fun onMapMoved() {
        invalidate()
    }

    /** The radius in km that the circle covers on the map now. */
    fun getCurrentRadius(): Double {
        val map = map ?: return radiusKm
        if (width == 0 || height == 0) return radiusKm
        val projection = map.projection
        val center = projection.fromScreenLocation(Point(width / 2, height / 2))
        val edge = projection.fromScreenLocation(Point(width / 2 + circleRadiusPx().toInt(), height / 2))
        val result = FloatArray(1)
        Location.distanceBetween(center.latitude, center.longitude, edge.latitude, edge.longitude, result)
        return result[0] / 1000.0
    }

    private fun circleRadiusPx() = min(width, height) * 0.4f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, circleRadiusPx(), paint)
    }
}
