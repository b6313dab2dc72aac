/*
 * Connects the generic paging scroll listener to the favorites fragment's view model. The loading
 * and last-page flags come from the view model, and the next page is requested by posting a
 * deferred action to the main thread. layoutManager must be a LinearLayoutManager, or the cast
 * throws.
 */
package app.itemlist

import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.checkout.callbacks.DeferredActionRunnable

class ListPagingScrollListener(
    val fragment: FavoritesFragment,
    visibleThreshold: Int,
    layoutManager: RecyclerView.LayoutManager,
    callback: RetryCallback
) : PagingScrollListener(visibleThreshold, layoutManager as LinearLayoutManager, callback) {

    override fun isLoading(): Boolean {
        return fragment.viewModel.isFetching
    }

    override fun isLastPageReached(): Boolean {
        return fragment.viewModel.isLastPageReached
    }

    override fun loadNextPage() {
        // Checks isFetching again so that no second request is queued while one is in flight.
        if (!fragment.viewModel.isFetching)
            // 2 selects which action the runnable performs on the fragment
            Handler(Looper.getMainLooper()).post(DeferredActionRunnable(fragment, 2))
    }
}
