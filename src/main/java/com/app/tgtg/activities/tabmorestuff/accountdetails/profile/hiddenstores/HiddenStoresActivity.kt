package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.callbacks2.CallbackDispatcher

/** The stores the user has hidden, which the user can unlock again. */
class HiddenStoresActivity : BaseActivity() {

    val viewModel: HiddenStoresViewModel by lazy { ViewModelProvider(this).get(HiddenStoresViewModel::class.java) }

    /** Opens the unlock screen; its result refreshes the list. */
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 0))
}
