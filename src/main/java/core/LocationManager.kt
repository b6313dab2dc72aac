package core

import android.content.Context

/** The device's location, from Android's location service. */
class LocationManager(val context: Context)
