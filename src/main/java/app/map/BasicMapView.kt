package app.map

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

/** The map of the location picker, shown inside the activity that hosts it. */
open class BasicMapView(context: Context) : FrameLayout(context) {
    val hostActivity: Activity
        get() = context as Activity
}
