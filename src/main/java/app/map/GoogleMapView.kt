package app.map

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import app.checkout.callbacks.DeferredActionRunnable
import com.app.tgtg.R

/** The Google variant of the location picker's map, with the distance selector in its bottom sheet. */
class GoogleMapView(context: Context) : BasicMapView(context) {
    /** Where the distance selector is on screen; filled once the view is laid out. */
    @JvmField
    val distanceSelectorBounds = Rect()

    init {
        LayoutInflater.from(context).inflate(R.layout.google_map_view, this, true)
        post(DeferredActionRunnable(this, 1))
    }

    /** The child view with the given id, or null. */
    fun findView(id: Int): View? = findViewById(id)
}
