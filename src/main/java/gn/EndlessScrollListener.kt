package gn

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import paging.PageLoader

/**
 * Pages a list: when its last row shows and the page asked for last has added rows, asks for the
 * next page (fetchPage). A page that adds no rows ends the paging until loadPage starts it again.
 */
abstract class EndlessScrollListener(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.OnScrollListener(), PageLoader {
    private var currentPage = 1
    private var previousTotal = 0
    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val total = adapter.itemCount
        if (loading && total > previousTotal) {
            loading = false
            previousTotal = total
        }
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            currentPage++
            loading = true
            fetchPage(currentPage)
        }
    }

    override fun loadPage(page: Int) {
        currentPage = page
        previousTotal = if (page == 1) 0 else adapter.itemCount
        loading = true
        fetchPage(page)
    }

    abstract fun fetchPage(page: Int)
}
