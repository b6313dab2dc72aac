package utils

import android.content.Context
import com.app.tgtg.R
import android.content.pm.PackageManager
import android.content.res.Resources
import com.app.tgtg.model.remote.item.response.Item
import android.util.Patterns
import crash.CrashReporter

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

    /** [dp] density-independent pixels in pixels of the device's screen, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    /** Whether [item] is a real item, one with an id. */
    @JvmStatic
    fun isValid(item: Item): Boolean = item.information.itemId.isNotEmpty()

    /**
     * The label of an item's reserve button: "Sold out" without stock, otherwise "Donate" for a
     * donation or "Reserve" with the stock, counted up to [maxShown].
     */
    @JvmStatic
    fun itemButtonText(context: Context, item: Item, isDonation: Boolean, maxShown: Int): String = when {
        item.itemsAvailable <= 0 -> context.getString(R.string.item_stock_sold_out)
        isDonation -> context.getString(R.string.donation_donate)
        else -> context.getString(R.string.item_view_reserve, StringUtils.getStockDescription(context, item, false, maxShown))
    }
    /** Sends a handled error to the crash reports. */
    @JvmStatic
    fun reportError(error: Throwable) {
        CrashReporter.getInstance().recordException(error)
    }

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
