package helpers

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup

/** Small helpers of the web-view screens. */
object AppUtils {
    /** Whether the URL points at a blob, which the download manager cannot fetch. */
    @JvmStatic
    fun isBlobUrl(url: String?): Boolean = url != null && url.startsWith("blob:")

    @JvmStatic
    fun hasInternetConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Keeps the view clear of a bar of the given height below it. */
    @JvmStatic
    fun setBottomInset(view: View, inset: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = inset
            view.layoutParams = it
        }
    }

    /** Keeps the view clear of a bar of the given height above it. */
    @JvmStatic
    fun setTopInset(view: View, inset: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = inset
            view.layoutParams = it
        }
    }
}
