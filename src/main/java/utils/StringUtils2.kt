package utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import com.app.tgtg.model.remote.item.response.Item
import android.content.pm.PackageManager
import kotlin.math.roundToInt

/** Small helpers shared by the screens. */
object StringUtils2 {
    private val STORE_PACKAGES = listOf("com.android.vending", "com.huawei.appmarket")

    /** Whether an app store (Google Play or Huawei AppGallery) is installed on the device. */
    @JvmStatic
    fun isStoreInstalled(context: Context): Boolean = STORE_PACKAGES.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Converts density-independent pixels to pixels of this device's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** Whether the device has a connected network. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Whether the map shows the item in the colour of its stock: only items that can be ordered. */
    @JvmStatic
    fun isHighlighted(item: Item): Boolean = item.isAvailable
}
