package app.browse.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ItemListAdapter
import analytics.Analytics
import analytics.EventAction
import session.AuthState
import app.sheet.SheetState
import app.ui.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import footer.FooterAdapter
import viewstate.BrowseViewState

/** The browse tab's list of items, loaded page by page. */
class BrowseListActivity : Fragment() {

    /** The page last received; 1 restarts the list. */
    @JvmField
    var page = 1

    @JvmField
    val adapter = ItemListAdapter<Any>()

    @JvmField
    var footerAdapter: FooterAdapter? = null

    /** The browse sheet this list is shown in; null until the host sets it. */
    @JvmField
    var sheet: SheetState? = null

    /** The list's view, over which the loading popup is shown. */
    @JvmField
    var listView: View? = null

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
    }
}
