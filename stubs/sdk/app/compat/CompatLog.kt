// Stand-in for a Huawei SDK's warning-log helper (used by its idle model); Huawei SDKs are not served here.
package app.compat

import android.util.Log

object CompatLog {
    @JvmStatic
    fun logWarn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
