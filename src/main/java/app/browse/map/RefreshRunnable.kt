package app.browse.map

/**
 * Action: refresh the current page of the browse list.
 */
internal class RefreshRunnable(private val target: BrowseListActivity) : () -> Unit {
    /**
     * Reloads whichever page the list shows at the moment it runs.
     */
    override fun invoke() {
        target.refreshCurrentPage()
    }
}
