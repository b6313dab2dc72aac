package com.app.tgtg.activities.filter

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.browse.adapters.ItemListAdapter
import app.checkout.callbacks.MultiCaseObserver
import app.observers.ObserverDispatcher
import com.app.tgtg.R
import com.app.tgtg.model.local.StoreFilter
import filters.ItemCategory
import kotlinx.serialization.json.Json
import session.AuthState
import w4.OptionItem

/**
 * The filter screen of the browse list and map: hide sold out and one category. Apply saves the
 * filter the screen shows and closes it; clear shows the empty filter.
 */
class FilterActivity : BaseActivity() {

    /** The filter shown on the screen; applied when the saved filter arrives. */
    var filter: StoreFilter? = null
        private set

    /** The filter the screen shows: the one it was opened with, then the user's changes. */
    val filterLive = MutableLiveData<StoreFilter>()

    private val options = ItemListAdapter { _, _ -> filter?.let(::applyFilter) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        findViewById<RecyclerView>(R.id.rvFilterOptions).apply {
            layoutManager = LinearLayoutManager(this@FilterActivity)
            adapter = options
        }
        filterLive.observe(this, ObserverDispatcher(this, 2))
        filterLive.observe(this, MultiCaseObserver(this, 1))
        findViewById<android.view.View>(R.id.btnClose).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btnClearFilter).setOnClickListener { filterLive.value = StoreFilter() }
        findViewById<android.view.View>(R.id.btnPositive).setOnClickListener { save() }
        filterLive.value = intent.getStringExtra("filter")?.let { Json.decodeFromString(StoreFilter.serializer(), it) } ?: StoreFilter()
    }

    fun applyFilter(storeFilter: StoreFilter) {
        filter = storeFilter
        // One row a category; the chosen one says so.
        options.items = ItemCategory.values().filter { it != ItemCategory.SHOW_ALL }.mapTo(arrayListOf()) { category ->
            val name = getString(categoryName(category))
            val label = if (storeFilter.selectedCategory == category.name) getString(R.string.filter_option_chosen, name) else name
            OptionItem.Secondary(label) { choose(if (storeFilter.selectedCategory == category.name) null else category.name) }
        }
        options.notifyDataSetChanged()
    }

    /** Chooses a category (null: none), keeping the other choices on the screen. */
    private fun choose(category: String?) {
        filter = (filter ?: StoreFilter()).copy(selectedCategory = category,
            hideSoldOut = findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut).isChecked)
    }

    /** Saves the filter on the screen as the user's and closes; a filter that asks for nothing is off. */
    private fun save() {
        val chosen = (filter ?: StoreFilter()).copy(hideSoldOut = findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut).isChecked)
        AuthState.filter = chosen.copy(isActive = chosen.hideSoldOut || chosen.selectedCategory != null ||
            chosen.hasSearch() || chosen.hasTimeFilter() || chosen.selectedDietType != null)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun categoryName(category: ItemCategory): Int = when (category) {
        ItemCategory.MEALS -> R.string.filter_category_meals
        ItemCategory.BAKED_GOODS -> R.string.filter_category_baked_goods
        ItemCategory.GROCERIES -> R.string.filter_category_groceries
        else -> R.string.filter_category_other
    }
}
