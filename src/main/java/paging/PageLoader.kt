package paging

/** Loads one page of a paged list. */
interface PageLoader {
    fun loadPage(page: Int)
}
