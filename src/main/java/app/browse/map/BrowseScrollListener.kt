/*
 * Drives paging of the browse list. Scrolling more than 10 px either way asks the activity for
 * more. Each page request records the page, posts a PageRunnable and launches fetchListItems with
 * the saved radius.
 */
package app.browse.map

import android.os.Handler
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import settings.AppSettings2
import formatting.PriceFormatter
import gn.EndlessScrollListener
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import adapters.ItemListAdapter

class BrowseScrollListener(private val browse: BrowseListActivity, layoutManager: ItemListAdapter<Any>) : EndlessScrollListener(layoutManager) {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if ( dy < -10 || dy > 10 ) {
            browse.loadMore()
        }
    }

    override fun fetchPage(page: Int) {
        browse.startPage = page
        Handler().post(PageRunnable(browse, page))
        val model = browse.viewModel
        var radiusKm: Double = AppSettings2.getRadius()
        // A stored radius of 0.0 counts as unset, so the default is used: 8.045 when prices use
        // miles, else 10.0.
        if (radiusKm == 0.0) {
            radiusKm = if (PriceFormatter.usesMiles()) 8.045 else 10.0
        }
        Log.d("BrowseViewModel", "fetchListItems $page")
        // Set before the coroutine is launched, so isUpdating is already true when the fetch
        // starts.
        model.isUpdating.value = true
        model.viewModelScope.launch {
            model.fetchListItems(radiusKm, page)
        }
    }
}
