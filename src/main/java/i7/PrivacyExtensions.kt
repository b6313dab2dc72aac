package i7

import android.content.Context
import android.view.View
import settings.AppSettings2

/** Whether the tracking consent can be changed: once the user has given it. */
fun canShowTracking(context: Context): Boolean = AppSettings2.trackingSettings().consentGiven

/** VISIBLE when true, GONE when false. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
