package com.app.tgtg.activities.filter

import app.activity.BaseActivity
import com.app.tgtg.model.local.StoreFilter

/** The filter screen of the browse list and map. */
class FilterActivity : BaseActivity() {

    /** The filter shown on the screen; applied when the saved filter arrives. */
    var filter: StoreFilter? = null
        private set

    fun applyFilter(storeFilter: StoreFilter) {
        filter = storeFilter
    }
}
