package app.itemlist

/** Told by [PagingScrollListener] about scrolls of more than 10 pixels. */
interface PagingCallback {
    fun onRetry()
}
