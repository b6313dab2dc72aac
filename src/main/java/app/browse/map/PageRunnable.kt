package app.browse.map

/** Marks [page] as the list's page being loaded; a further page shows the footer's progress row. */
internal class PageRunnable(private val browse: BrowseListActivity, private val page: Int) : Runnable {
    override fun run() {
        browse.page = page
        if (page > 1) browse.footerAdapter?.showLoading()
    }
}
