/*
 * Supplies the given activity's ViewModelStore whenever invoked, as the store producer for
 * ViewModelLazy.
 */
package com.app.tgtg.activities.optin

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
