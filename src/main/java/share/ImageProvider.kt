package share

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes

/** Hands the app's share images to other apps: as android.resource URIs they can open. */
class ImageProvider(private val context: Context) {

    fun getDrawableUri(@DrawableRes id: Int): Uri = Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(context.packageName)
        .appendPath(context.resources.getResourceTypeName(id))
        .appendPath(context.resources.getResourceEntryName(id))
        .build()
}

/** The share intents a screen is to start; coroutines send them on the main thread. */
class ShareIntents : androidx.lifecycle.MutableLiveData<android.content.Intent>() {
    fun send(intent: android.content.Intent) {
        value = intent
    }
}
