package utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.R
import timber.log.Timber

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

    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** [dp] density-independent pixels in pixels, as a float for offsets. */
    @JvmStatic
    fun dp(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /** Whether the string is null or blank. */
    @JvmStatic
    fun isMissing(text: String?): Boolean = text.isNullOrBlank()

    /** Whether the device has a connected network. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Moves the pager back one page. */
    @JvmStatic
    fun scrollPage(pager: ViewPager2) {
        pager.currentItem = pager.currentItem - 1
    }

    /** Dims the screen behind a shown popup to 60%. */
    @JvmStatic
    fun applyBackgroundDim(popup: PopupWindow) {
        val container = popup.contentView.rootView
        val windowManager = popup.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = container.layoutParams as WindowManager.LayoutParams
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.6f
        windowManager.updateViewLayout(container, params)
    }

    /** Logs a failure and tells the user that the servers could not be reached. */
    @JvmStatic
    fun report(context: Context, error: Throwable) {
        Timber.e(error)
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
        }
    }
}
