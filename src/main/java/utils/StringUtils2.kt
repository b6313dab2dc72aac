package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Patterns
import crash.CrashReporter
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import extensions.setTopMargin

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

    /** Sends a handled error to the crash reports. */
    @JvmStatic
    fun reportError(error: Throwable) {
        CrashReporter.getInstance().recordException(error)
    }

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    /** Opens the app's page in the store, where the user can update the app. */
    @JvmStatic
    fun update(activity: Activity) {
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Density-independent pixels to pixels, with the device's density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = i7.dpToPx(dp)

    /** Sets the view's top margin; views without margin params are left as they are. */
    @JvmStatic
    fun setTopMargin(view: View, top: Int) = view.setTopMargin(top)

    /** The text of the terms, naming the countries they apply in. */
    @JvmStatic
    fun formatTerms(context: Context, countries: List<Country>): String =
        context.getString(R.string.terms_text, countries.joinToString { it.displayName ?: "" })

    /** Whether the device is a tablet (the smaller screen side at least 600 dp). */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Fills an order's header: the store's name, and the item's name with the quantity. */
    @JvmStatic
    fun bindOrderHeader(context: Context, storeView: TextView, storeName: String?, itemView: TextView, itemName: String?, quantity: Int) {
        storeView.text = storeName
        itemView.text = context.getString(R.string.order_header_item, quantity, itemName ?: "")
    }
}
