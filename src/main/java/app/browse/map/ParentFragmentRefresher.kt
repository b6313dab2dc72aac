package app.browse.map

import app.banner.BrowseFragment as FragmentBrowse

/**
 * Action: clear the filter on the parent FragmentBrowse.
 */
internal class ParentFragmentRefresher(private val fragment: BrowseListActivity) : () -> Unit {
    /**
     * Throws unless the parent fragment is a FragmentBrowse; a null parent throws too.
     */
    override fun invoke() {
        (fragment.parentFragment as FragmentBrowse).clearFilter()
    }
}
