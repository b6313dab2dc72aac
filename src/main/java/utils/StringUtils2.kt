package utils

import android.content.Context
import android.content.pm.PackageManager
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

    /** Sends a handled error to the crash reports. */
    @JvmStatic
    fun reportError(error: Throwable) {
        CrashReporter.getInstance().recordException(error)
    }

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** The app's version name, as the package manager reports it. */
    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
