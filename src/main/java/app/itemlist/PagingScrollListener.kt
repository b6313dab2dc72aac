/*
 * Base scroll listener that asks for the next page once the list is scrolled to its end.
 * Subclasses supply the loading state, the last-page flag and the page request. stopLoading and
 * startLoading switch these requests off and on.
 */
package app.itemlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PagingScrollListener(
    val visibleThreshold: Int,
    val layoutManager: LinearLayoutManager,
    val callback: PagingCallback?
) : RecyclerView.OnScrollListener() {

    abstract fun isLoading(): Boolean
    abstract fun isLastPageReached(): Boolean
    abstract fun loadNextPage()

    /** While stopped, scrolling asks for no further page. */
    private var stopped = false

    fun stopLoading() {
        stopped = true
    }

    fun startLoading() {
        stopped = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount: Int = layoutManager.getChildCount()
        val totalItemCount: Int = layoutManager.getItemCount()
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

        // Any vertical scroll of more than 10 pixels in either direction calls onRetry, whether or
        // not a page is requested.
        if (dy < -10 || dy > 10) {
            callback?.onRetry()
        }
        // Pages only when the visible items reach the end. For example, 8 visible from position 12
        // of 20 gives 20 >= 20. Lists shorter than visibleThreshold never page.
        if (!stopped && !isLoading()
            && !isLastPageReached()
            && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
            && firstVisibleItemPosition >= 0
            && totalItemCount >= visibleThreshold
        ) {
            loadNextPage()
        }
    }
}
