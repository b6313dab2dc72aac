package app.browse.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.SwitchingCallback
import adapters.ItemListAdapter
import analytics.Analytics
import analytics.EventAction
import session.AuthState
import app.browse.adapter.ListRow
import app.callbacks.LiveDataObserver
import app.callbacks.ScreenChangeObserver
import app.sheet.SheetState
import app.ui.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.customview.GenericErrorView
import footer.FooterAdapter
import paging.PageLoader
import viewstate.BrowseViewState

/** The browse tab's list of items, loaded page by page. */
class BrowseListActivity : Fragment() {

    /** The page last received; 1 restarts the list. */
    @JvmField
    var page = 1

    /** The page last asked for. */
    var startPage = 1

    @JvmField
    val adapter = ItemListAdapter<Any>()

    /** The list's rows, as the pull-to-refresh callback calls them. */
    @JvmField
    val listAdapter = adapter

    @JvmField
    var footerAdapter: FooterAdapter? = null

    /** Loads a page of the list (the list's scroll listener). */
    @JvmField
    var pageLoader: PageLoader? = null

    /** The browse sheet this list is shown in; null until the host sets it. */
    @JvmField
    var sheet: SheetState? = null

    /** The list's view, over which the loading popup is shown. */
    @JvmField
    var listView: View? = null

    val viewModel: BrowseViewModel by activityViewModels()

    private val popup by lazy { LoadingPopup(requireContext()) }

    fun getLoadingPopup(): LoadingPopup = popup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_browse_list, container, false)
        val list = view.findViewById<RecyclerView>(R.id.rvListItems)
        val footer = FooterAdapter()
        footerAdapter = footer
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ConcatAdapter(adapter, footer)
        listView = list
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rvListItems)
        val scrollListener = BrowseScrollListener(this, adapter)
        pageLoader = scrollListener
        list.addOnScrollListener(scrollListener)
        val itemClick = ItemClickHandler(this)
        adapter.onClickListener = { v, source, row, position ->
            if (row is ListRow) itemClick(v ?: list, source, row, position)
            true
        }
        // Pull to refresh: a full reload when the list is empty, else paging from page 1 again.
        (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(SwitchingCallback(this, 0))
        viewModel.listItems.observe(viewLifecycleOwner, ScreenChangeObserver(this, 3))
        viewModel.isUpdating.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        viewModel.locationInvalidEvent.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) showViewState(BrowseViewState.NoLocationSelected)
        }
        reload()
    }

    fun findCachedViewById(id: Int): View = requireView().findViewById(id)

    /** Loads the list again from its first page. */
    fun reload() {
        requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
        requireView().findViewById<View>(R.id.rvListItems).visibility = View.VISIBLE
        page = 1
        pageLoader?.loadPage(1)
    }

    /** Loads the page the list shows again. */
    fun refreshCurrentPage() {
        refresh()
    }

    /** Shows the footer's progress row while a further page loads. */
    fun loadMore() {
        if (viewModel.isUpdating.value == true && page > 1) footerAdapter?.showLoading()
    }

    /** Shows [state] in place of the list. */
    fun showViewState(state: BrowseViewState) {
        val view = requireView()
        view.findViewById<View>(R.id.rvListItems).visibility = View.GONE
        view.findViewById<GenericErrorView>(R.id.errorView).setError(state)
    }

    /** Logs the list screen with the current filter. */
    fun trackScreen() {
        val currentFilter = AuthState.filter
        Analytics.logger.logScreen(
            EventAction.SCREEN_LIST,
            hashMapOf(
                "Has_Search" to currentFilter.hasSearch(),
                "Has_Time_Filter" to currentFilter.hasTimeFilter(),
                "Selected_Category" to currentFilter.selectedCategory,
                "Hide_Sold_Out" to currentFilter.hideSoldOut
            )
        )
    }

    /** Starts the list again from its first page. */
    fun refresh() {
        page = 1
        adapter.itemAdapter.clear()
        if (view != null) reload()
    }

    companion object {
        @JvmField
        val FLAGS = 0
    }
}
