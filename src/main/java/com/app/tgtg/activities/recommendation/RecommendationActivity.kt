package com.app.tgtg.activities.recommendation

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import itemscreen.ItemViewBaseActivity
import app.callbacks.LiveDataObserver
import app.checkout.callbacks.ClickDispatcher2
import app.discover.DialogClickHandler
import app.onboarding.ActionClickListener
import com.app.tgtg.activities.main.MainActivity
import bindings.RecommendationBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.UserItemPreferences
import recommendation.RecommendationSelectorCategoryView

/**
 * Where the user sets what the recommendations offer: item categories, diets and collection
 * times. Apply sends them to the server, and Discover reloads when the user is back.
 */
class RecommendationActivity : ItemViewBaseActivity() {

    val viewModel: RecommendationViewModel by lazy { ViewModelProvider(this).get(RecommendationViewModel::class.java) }

    lateinit var binding: RecommendationBinding

    private val collectionTimeViews = mutableListOf<RecommendationSelectorCollectionTimeView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recommendation_activity)
        binding = RecommendationBinding.bind(findViewById(R.id.recommendationRoot))
        for (id in intArrayOf(R.id.itemCategories, R.id.dietCategories)) {
            val group = findViewById<ViewGroup>(id)
            for (i in 0 until group.childCount) group.getChildAt(i).setOnClickListener(ClickDispatcher2(this, 4))
        }
        val times = findViewById<ViewGroup>(R.id.collectionTimes)
        for (i in 0 until times.childCount) {
            val view = times.getChildAt(i) as RecommendationSelectorCollectionTimeView
            view.setOnClickListener(ActionClickListener(this, 3))
            collectionTimeViews.add(view)
        }
        applyFilter(viewModel.preferences)
        // Turning recommendations on chooses every category and time; off keeps the choice.
        binding.enabledSwitch.setOnClickListener {
            if (binding.enabledSwitch.isChecked) {
                DialogClickHandler(this, binding, 1).onClick(it)
            } else {
                viewModel.preferences.enabled = false
                refreshState()
            }
        }
        binding.btnPositive.setOnClickListener {
            viewModel.save { saved ->
                if (saved) {
                    MainActivity.needsRefresh = true
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    showError()
                }
            }
        }
        viewModel.preferencesEvent.observe(this, LiveDataObserver(this, 6))
        viewModel.load { showError() }
    }

    private fun showError() =
        Toast.makeText(this, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()

    /** Shows [preferences] on the screen; they become the preferences being edited. */
    @JvmOverloads
    fun applyFilter(preferences: UserItemPreferences, animate: Boolean = false) {
        viewModel.preferences = preferences.copy()
        binding.enabledSwitch.isChecked = preferences.enabled
        updateCategoryViews(preferences)
        updateDietViews(preferences)
        updateTimeRangeViews(preferences)
        refreshState()
    }

    /** A collection time was tapped: it is added to or taken out of the preferences. */
    fun onCollectionTimeSelected(view: RecommendationSelectorCollectionTimeView) {
        val ranges = viewModel.preferences.collectionTimeRanges
        if (!ranges.remove(view.timeRange)) ranges.add(view.timeRange)
        view.isSelected = view.timeRange in ranges
    }

    /**
     * [preferences] become the ones being edited and are sent to the server; when [enabledChanged],
     * the switch shows their new enabled state.
     */
    fun savePreferences(preferences: UserItemPreferences, enabledChanged: Boolean) {
        viewModel.preferences = preferences
        if (enabledChanged) binding.enabledSwitch.isChecked = preferences.enabled
        viewModel.save { saved -> if (!saved) showError() }
    }

    /** Each category view (tagged with its category) is selected when [preferences] hold it. */
    fun updateCategoryViews(preferences: UserItemPreferences) =
        select(findViewById(R.id.itemCategories), preferences.itemCategories)

    /** Each diet view (tagged with its diet) is selected when [preferences] hold it. */
    fun updateDietViews(preferences: UserItemPreferences) =
        select(findViewById(R.id.dietCategories), preferences.dietCategories)

    fun updateTimeRangeViews(preferences: UserItemPreferences) {
        collectionTimeViews.forEach { it.isSelected = it.timeRange in preferences.collectionTimeRanges }
    }

    /** The selectors can be used only while recommendations are enabled. */
    fun refreshState() {
        val enabled = viewModel.preferences.enabled
        for (id in intArrayOf(R.id.itemCategories, R.id.dietCategories, R.id.collectionTimes)) {
            val group = findViewById<ViewGroup>(id)
            for (i in 0 until group.childCount) group.getChildAt(i).isEnabled = enabled
        }
    }

    private fun select(group: ViewGroup, selected: List<String>) {
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            view.isSelected = view.tag in selected
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    /** A food category or diet was tapped: it is added to or taken out of the preferences. */
    fun selectCategory(view: RecommendationSelectorCategoryView) {
        val preferences = viewModel.preferences
        val chosen = if ((view.parent as View).id == R.id.dietCategories) preferences.dietCategories else preferences.itemCategories
        val name = view.tag as String
        if (!chosen.remove(name)) chosen.add(name)
        view.isSelected = name in chosen
    }

    companion object {
        @JvmField
        val FLAGS = 0
    }
}
