package com.app.tgtg.services.sharing

import android.graphics.drawable.Drawable

/** An app activity that can receive a share: its icon, its label and its class name. */
data class ShareTarget(val icon: Drawable, val label: String, val activityName: String)
