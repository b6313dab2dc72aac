// Stand-in for the Facebook SDK's application-context holder: the context set at start (sdk.Sdk).
package core

import android.content.Context
import sdk.Sdk

object AppContextProvider {
    val context: Context
        get() = Sdk.getApplicationContext()
}
