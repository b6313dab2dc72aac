/*
 * Lists the user's unlocked stores from HiddenStoresViewModel. The mode value picks the layout
 * through the binding and the stores value fills the adapter. The navigation and noInternet values
 * go to the screen's handlers. The launcher is a field, so it is registered before the activity
 * starts, as the activity result API requires.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.HiddenStoresAdapter
import app.callbacks.ScreenChangeObserver
import app.callbacks2.CallbackDispatcher
import app.checkout.callbacks.BindingObserver
import app.databinding.HiddenStoresBinding
import app.discover.ActionConsumer
import app.onboarding.ActionClickListener
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.InjectableProfileActivity

/**
 * The stores the user unlocked with a code: the toolbar's edit button lets rows be removed (the
 * store is hidden again); the unlock button opens the code screen, whose result refreshes the list.
 */
class HiddenStoresActivity : InjectableProfileActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Made on first use, which comes after super.onCreate, so the Hilt factory of
     * InjectableProfileActivity builds it. It survives recreation, and onCreate then loads again.
     */
    val viewModel: HiddenStoresViewModel by lazy { ViewModelProvider(this).get(HiddenStoresViewModel::class.java) }

    lateinit var binding: HiddenStoresBinding
    lateinit var adapter: HiddenStoresAdapter

    /** Opens the unlock screen; its result refreshes the list. */
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HiddenStoresBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = HiddenStoresAdapter(ActionConsumer(this, 3))
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.toolbar.backButton.setOnClickListener { finish() }
        binding.toolbar.editButton.setOnClickListener(ActionClickListener(this, 4))
        binding.unlockButton.setOnClickListener { viewModel.openUnlock() }
        viewModel.mode.observe(this, BindingObserver(binding, this, 1))
        viewModel.navigation.observe(this, ScreenChangeObserver(this, 7))
        viewModel.noInternet.observe(this) { handleNoInternetAvailableState(it) }
        // Each load replaces the whole list and redraws every row. A non-empty list hides the
        // empty text and the container. An empty one leaves them to mode, which the view model
        // sets to 2 in that case.
        viewModel.stores.observe(this) { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
            if (items.isNotEmpty()) {
                binding.emptyText.visibility = View.GONE
                binding.container.visibility = View.GONE
            }
        }
        // Runs after the observers are attached. LiveData would still hand them its latest value
        // if the result arrived first.
        viewModel.load()
    }
}
