package utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the picture at [url] into [view], unless [activity] is already gone. */
fun loadImage(activity: Activity, url: String?, view: ImageView) {
    if (!activity.isDestroyed && url != null) Glide.with(activity).load(url).into(view)
}
