/*
 * Handles one loaded page for the favorites fragment. It stops the refresh spinner, removes the
 * adapter's trailing loading row if one is shown, appends the page and shows the list. A short
 * page or reaching the page threshold marks the last page, and the paging scroll listener reads
 * that flag to stop asking for more.
 */
package app.itemlist

import android.view.View

import app.browse.adapter.ItemListItem
import app.databinding.FavoriteListBinding

import kotlin.jvm.internal.Lambda

class ItemsLoadedHandler constructor(val fragment: FavoritesFragment) :
    Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(result: Any) {
        val list = result as List<ItemListItem>
        val binding: FavoriteListBinding = fragment.binding!!
        binding.swipeRefresh.isRefreshing = false
        if (!list.isEmpty()) {
            val adapter: ItemAdapter = fragment.adapter
            val items: MutableList<ItemListItem>? = adapter.items
            if (items != null && !items.isEmpty()) {
                // The loading row is the last item and must go before the append. After removeAt,
                // items.size equals the removed index, which is why it is passed to
                // notifyItemRemoved.
                if (adapter.showLoading) {
                    items.removeAt(items.size - 1)
                    adapter.notifyItemRemoved(items.size)
                }
                adapter.showLoading = false
            }
            val adapter1: ItemAdapter = fragment.adapter
            val items1: MutableList<ItemListItem> = adapter1.items!!
            val size: Int = items1.size
            items1.addAll(list as Collection<ItemListItem>)
            // The old size is captured before addAll so the inserted range starts at the first new
            // row.
            adapter1.notifyItemRangeInserted(size, list.size)
            binding.recyclerView.visibility = View.VISIBLE
            // For example, with a page size of 20, a page of 12 items marks the end.
            if (list.size < fragment.viewModel.pageSize
                || (fragment.viewModel.currentPage
                        >= fragment.viewModel.pageThreshold)
            ) {
                fragment.viewModel.isLastPageReached = true
            }
            binding.loadingIndicator.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.contentView.visibility = View.VISIBLE
            fragment.trackEmptyState(false)
            return
        }
        // An empty result shows the empty state only on page 1; an empty later page leaves the
        // list as it is.
        val page: Int = fragment.viewModel.currentPage
        if (page == 1) {
            fragment.showEmptyState()
        }
    }
}
