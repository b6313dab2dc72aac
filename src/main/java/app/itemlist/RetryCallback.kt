/*
 * Paging callback whose onRetry makes the fragment track its visible items.
 */
package app.itemlist

class RetryCallback constructor(val fragment: FavoritesFragment) : PagingCallback {

    override fun onRetry() {
        fragment.trackVisibleItems()
    }
}
