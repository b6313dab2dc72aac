/*
 * Gives ViewModelLazy this activity's ViewModelStore, so the view model lives in that store.
 */
package com.app.tgtg.activities.itemview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
