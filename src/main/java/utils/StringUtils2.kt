package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.app.tgtg.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import com.app.tgtg.model.remote.item.response.Item
import android.util.Patterns
import crash.CrashReporter
import android.widget.Toast
import extensions.isOnline
import java.io.IOException
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.viewpager2.widget.ViewPager2
import timber.log.Timber
import kotlin.math.roundToInt
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.app.tgtg.model.remote.Country
import extensions.setTopMargin
import extensions.setBottomMargin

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
    /** True for a null or empty text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** True when the device has a network that reaches the internet. */
    @JvmStatic
    fun isConnected(context: Context): Boolean = context.isOnline()

    /** Tells the user that an action failed: a connection message for network failures, else a generic one. */
    @JvmStatic
    fun showError(context: Context, error: Throwable) {
        val message = if (error is IOException) R.string.generic_error_unable_to_connect_to_internet_please_try_again_later
        else R.string.generic_err_undefined_error
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The name the item is shown under. */
    @JvmStatic
    fun getItemName(context: Context?, item: Item): String? = item.displayName

    /** The activity behind the context, unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** [dp] density-independent pixels in pixels, as a float for offsets. */
    @JvmStatic
    fun dp(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /** Dims the screen behind a popup that is showing. */
    @JvmStatic
    fun trackPopup(popup: PopupWindow) = applyBackgroundDim(popup)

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
    /** Whether the map shows the item in the colour of its stock: only items that can be ordered. */
    @JvmStatic
    fun isHighlighted(item: Item): Boolean = item.isAvailable

    /** The app's version name, as the package manager reports it. */
    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    /** Opens the app's page in the store, where the user can update the app. */
    @JvmStatic
    fun update(activity: Activity) {
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }


    /** Sets the view's top margin; views without margin params are left as they are. */
    @JvmStatic
    fun setTopMargin(view: View, top: Int) = view.setTopMargin(top)

    /** Sets the view's bottom margin; views without margin params are left as they are. */
    @JvmStatic
    fun setBottomMargin(view: View, bottom: Int) = view.setBottomMargin(bottom)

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

    /** Whether the item screen shows its bottom bar with the reserve button: the item has stock. */
    @JvmStatic
    fun needsBottomNavLayout(item: Item): Boolean = item.itemsAvailable > 0

    /** Logs an error a screen caught and carries on. */
    @JvmStatic
    fun logError(context: Context?, throwable: Throwable?) {
        android.util.Log.e("App", "Caught error", throwable)
    }
}
