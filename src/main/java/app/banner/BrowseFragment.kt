/*
 * Hosts a two-page browse screen: a ViewPager with matching tabs, a filter bar and a location
 * header, all bound by hand into a BrowseBinding. onAttach stores the MainActivity, onCreateView
 * builds the binding, and onViewCreated wires the adapter, tab views and listeners, so
 * onViewCreated relies on the first two having run. Selecting a page stores its index in startPage
 * and in per-user settings, and onResume jumps back to that index. Filter changes, cleared filters
 * and incoming intents all lead to refreshCurrentPage, which dispatches on the type of the
 * fragment on the visible page.
 */
package app.banner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.browse.adapter.ItemListItem
import app.browse.adapters.BrowsePagerAdapter
import app.browse.databinding.BrowseBinding
import app.browse.map.BoxListFragment
import app.browse.map.BrowseListActivity
import app.browse.map.BrowseMapHuawei
import app.callbacks.BannerStateObserver
import app.callbacks2.DelayedRefreshTask
import common.TabType
import settings.AppSettings2
import session.AuthState
import session.UserSession
import androidx.viewbinding.ViewBindings
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.customview.LocationHeaderView
import com.app.tgtg.model.local.StoreFilter
import com.google.android.material.tabs.TabLayout

class BrowseFragment : InjectableFragment() {

    /**
     * Index of the page shown on resume; set from the "STARTPAGE" argument, then overwritten with
     * 0 or 1 on every page selection.
     */
    var startPage = 0

    // VARIABLES
    private lateinit var viewPagerAdapter: BrowsePagerAdapter
    private lateinit var mainActivity: MainActivity
    lateinit var binding: BrowseBinding
    /**
     * Held as a Lazy and read through .value, so the Handler is created on first filter change, on
     * the thread running that callback.
     */
    private val handler = lazy { Handler() }

    /**
     * Scoped to the activity, so the same instance is shared with any other fragment of that
     * activity that asks for BrowseViewModel.
     */
    private val viewModel: BrowseViewModel by lazy { ViewModelProvider(requireActivity()).get(BrowseViewModel::class.java) }

    // LIFECYCLE
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // For any other host, mainActivity stays uninitialized and the first read in onViewCreated
        // throws UninitializedPropertyAccessException.
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // getInt yields 0 when the key is absent, so the first page is the fallback.
            startPage = arguments!!.getInt("STARTPAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up in turn; the first one not found is recorded in
        // missingId. For example, if filterList is absent, missingId becomes R.id.filterList and
        // the exception names that view.
        val view = inflater.inflate(R.layout.browse_view, container, false)
        // resolve the required child views, remembering the first one that is missing
        var missingId = R.id.browseListViewPager
        val pager = ViewBindings.findChildViewById(view, R.id.browseListViewPager) as ViewPager?
        if (pager != null) {
            // The root is passed twice to BrowseBinding: once as the binding root and once as the
            // layout field.
            val rootLayout = view as RelativeLayout
            val filterLayout = ViewBindings.findChildViewById(view, R.id.filterLayout) as LinearLayout?
            if (filterLayout != null) {
                val filterList = ViewBindings.findChildViewById(view, R.id.filterList) as FilterListView?
                if (filterList != null) {
                    val locationView = ViewBindings.findChildViewById(view, R.id.locationView) as LocationHeaderView?
                    if (locationView != null) {
                        val tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout) as TabLayout?
                        if (tabLayout != null) {
                            binding = BrowseBinding(
                                rootLayout,
                                pager,
                                rootLayout,
                                filterLayout,
                                filterList,
                                locationView,
                                tabLayout
                            )
                            return rootLayout
                        }
                        missingId = R.id.tabLayout
                    } else {
                        missingId = R.id.locationView
                    }
                } else {
                    missingId = R.id.filterList
                }
            } else {
                missingId = R.id.filterLayout
            }
        }
        // getResourceName returns the full package:type/entry form of the id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override val currentScreen: TabType get() {
        return TabType.BROWSE
    }

    override fun onResume() {
        super.onResume()
        // Location and filter are reread on every resume, and setCurrentItem(startPage, false)
        // restores the last selected page without a scroll animation.
        binding.locationView.refreshLocation()
        binding.filterList.showFilter(AuthState.filter)
        binding.filterList.setActive(false)
        binding.pager.setCurrentItem(startPage, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With two pages and a limit of 1, the adjacent page's fragment is kept alive while the
        // other is shown.
        binding.pager.offscreenPageLimit = 1

        viewPagerAdapter = BrowsePagerAdapter(childFragmentManager, mainActivity)
        binding.pager.adapter = viewPagerAdapter

        // setupWithViewPager recreates the tabs from the adapter, so the custom tab views must be
        // assigned after this call.
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.tabLayout.getTabAt(DEFAULT_TAB)?.apply {
            customView = viewPagerAdapter.createTabView(DEFAULT_TAB)
        }
        // The second tab's index is written as a literal 1, while the first uses DEFAULT_TAB.
        binding.tabLayout.getTabAt(1)?.apply {
            customView = viewPagerAdapter.createTabView(1)
        }
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Position 0 selects tab 0 and deselects tab 1; any other position does the reverse
            // and is stored as 1. The choice is saved under "<userId>_browseStartPage". The
            // customView!! calls require the custom views set above.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.tabLayout.getTabAt(0)?.apply {
                        val tabView = customView!!
                        viewPagerAdapter.selectTab(tabView, 0)
                        customView = tabView
                    }
                    binding.tabLayout.getTabAt(1)?.apply {
                        val tabView = customView!!
                        viewPagerAdapter.deselectTab(tabView, 1)
                        customView = tabView
                    }
                    AppSettings2.settings.edit()
                        .putInt(
                            "${UserSession.instance.currentUser.userId}_browseStartPage",
                            0,
                        )
                        .apply()
                    startPage = 0;
                } else {
                    binding.tabLayout.getTabAt(0)?.apply {
                        val tabView = customView!!
                        viewPagerAdapter.deselectTab(tabView, 0)
                        customView = tabView
                    }
                    binding.tabLayout.getTabAt(1)?.apply {
                        val tabView = customView!!
                        viewPagerAdapter.selectTab(tabView, 1)
                        customView = tabView
                    }
                    AppSettings2.settings.edit()
                        .putInt(
                            "${UserSession.instance.currentUser.userId}_browseStartPage",
                            1,
                        )
                        .apply()
                    startPage = 1;
                }
                // The pager's position rule depends on the page type, so it is reapplied on every
                // selection.
                updatePagerLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Applies the layout for whatever page is current before any selection happens.
        updatePagerLayout()

        // Observe when the banner view's state changes
        val bannerStateObserver = BannerStateObserver(this, 5)
        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        mainActivity.bottomNav.bannerIsActive.observe(viewLifecycleOwner, bannerStateObserver)

        // UI
        binding.locationView.binding.title.text = getString(R.string.bottom_navigation_browse)
        binding.locationView.refreshLocation()
        // Opening the picker is left to the activity's navigator; the header is refreshed again on
        // resume.
        binding.locationView.onChangeLocation = { mainActivity.navigator.openLocationPicker() }

        with(binding.filterList) {
            // removeCallbacksAndMessages(null) drops every pending task on the handler, so rapid
            // changes leave only the latest DelayedRefreshTask scheduled. postDelayed uses the
            // lambda's argument as the delay in milliseconds. The visible page is then tracked by
            // its type, with no call when it matches none of the three.
            onFilterChanged = { filterHash ->
                val delayedRunnable: Runnable = DelayedRefreshTask(this@BrowseFragment, 5)
                this@BrowseFragment.handler.value.removeCallbacksAndMessages(null)
                this@BrowseFragment.handler.value.postDelayed(delayedRunnable, filterHash)
                binding.filterList.setActive(false)
                val activeItem = binding.pager.currentItem

                if (viewPagerAdapter.getItem(activeItem) is BrowseListActivity) {
                    (viewPagerAdapter.getItem(activeItem) as BrowseListActivity).trackScreen()
                } else if (viewPagerAdapter.getItem(activeItem) is BoxListFragment) {
                    (viewPagerAdapter.getItem(activeItem) as BoxListFragment).trackScreen()
                } else if (viewPagerAdapter.getItem(activeItem) is BrowseMapHuawei) {
                    (viewPagerAdapter.getItem(activeItem) as BrowseMapHuawei).trackMapScreen()
                }
            }
            // The filter screen is opened with the current global filter from AuthState.
            onOpenFilter = { mainActivity.navigator.openFilter(AuthState.filter) }
            onClearFilter = { clearFilter() }
        }
    }

    /**
     * Replaces the global filter with an inactive one, then reloads only the visible page.
     */
    fun clearFilter() {
        AuthState.filter = StoreFilter(isActive = false)
        binding.filterList.setActive(false)
        refreshCurrentPage()
    }

    // HANDLER
    fun handleIntent(intent: Intent?) {
        // The intent!! means a null intent throws here. The "refresh" extra sets the shared
        // MainActivity flag before reloading.
        if (intent!!.getBooleanExtra("refresh", false) == true) {
            MainActivity.needsRefresh = true
            refreshCurrentPage()
        } else if (intent.getBooleanExtra("favorite_changed", false)) {
            // Index picks the list page: if page 0 is a BrowseListActivity, 1 - 1 = 0; otherwise 1
            // - 0 = 1. The cast throws if page 1 is not one either.
            val item =
                viewPagerAdapter.getItem(1 - if (viewPagerAdapter.getItem(0) is BrowseListActivity) 1 else 0) as BrowseListActivity
            // A missing extra becomes "", so only items whose id is also empty would match.
            val itemId = intent.getStringExtra("itemId") ?: ""
            val favourite = intent.getBooleanExtra("favorite", false)
            val n = item.adapter.itemCount
            var i = 0
            // Every row is scanned, so each row holding the same item id is updated and redrawn
            // individually via notifyItemChanged.
            while (i < n) {
                val row = item.adapter.getRow(i)
                if (row is ItemListItem) {
                    val itemListItem = row
                    if (itemListItem.item != null && itemListItem.item!!.information.itemId == itemId) {
                        itemListItem.item!!.favorite = favourite
                        item.adapter.notifyItemChanged(i)
                    }
                }
                i++
            }
        }
    }

    /**
     * Fresh WRAP_CONTENT params replace the pager's existing ones each time. The list page goes
     * below the filter bar; other pages align to the parent top.
     */
    fun updatePagerLayout() {
        val activeItem = binding.pager.currentItem
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        if (viewPagerAdapter.getItem(activeItem) is BrowseListActivity) {
            params.addRule(RelativeLayout.BELOW, R.id.filterLayout)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        binding.pager.layoutParams = params
    }

    /**
     * The location header is always refreshed. A list page sets isFetchingPage; a box or map page
     * reloads with false and resets hasMorePages. A page of any other type gets no reload.
     */
    fun refreshCurrentPage() {
        binding.locationView.refreshLocation()
        val activeItem = binding.pager.currentItem
        if (viewPagerAdapter.getItem(activeItem) is BrowseListActivity) {
            val activity = viewPagerAdapter.getItem(activeItem) as BrowseListActivity
            activity.refresh()
            this.viewModel.isFetchingPage = true
        } else if (viewPagerAdapter.getItem(activeItem) is BoxListFragment) {
            (viewPagerAdapter.getItem(activeItem) as BoxListFragment).reload(false)
            this.viewModel.hasMorePages = true
        } else if (viewPagerAdapter.getItem(activeItem) is BrowseMapHuawei) {
            (viewPagerAdapter.getItem(activeItem) as BrowseMapHuawei).reload(false)
            this.viewModel.hasMorePages = true
        }
    }

    /** Slides the page's bottom edge up while the main screen's banner shows, and back. */
    fun animateBannerPadding(bannerShown: Boolean) {
        val root = binding.root
        // The animation runs from the current bottom padding to either the dimension or 0. If the
        // banner is already shown, start and end are equal.
        val target = if (bannerShown) resources.getDimensionPixelSize(R.dimen.browse_banner_padding) else 0
        android.animation.ValueAnimator.ofInt(root.paddingBottom, target).apply {
            // The listener receives the top padding as read at start, not on each frame.
            addUpdateListener(PaddingAnimationListener(this@BrowseFragment, root.paddingTop))
            start()
        }
    }

    // STATIC
    companion object {
        /**
         * Index of the tab given a custom view first in onViewCreated.
         */
        const val DEFAULT_TAB = 0
    }
}
