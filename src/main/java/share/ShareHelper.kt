package share

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Button
import androidx.annotation.DrawableRes
import com.app.tgtg.services.sharing.SharingButtonTag

/** Builds the share buttons of the purchase success screen. */
class ShareHelper(private val activity: Activity) {

    /** Whether the app with this package name is installed. */
    fun isInstalled(packageName: String): Boolean = try {
        activity.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** A button showing [icon] and tagged with the share target it stands for. */
    fun createButton(target: SharingButtonTag, @DrawableRes icon: Int): Button = Button(activity).apply {
        setBackgroundResource(icon)
        tag = target
    }

    /** The activity that shares. */
    val context: Activity
        get() = activity
}
