/*
 * Adapts a favourite click on a nearby-store item to the module view's onFavoriteClick callback,
 * and does nothing while that callback is null.
 */
package app.itemview.callbacks

import com.app.tgtg.activities.itemview.modules.NearByStoresModuleView
import com.app.tgtg.model.remote.item.response.Item as DiscoverItem

class NearByStoresFavoriteHandler(private val view: NearByStoresModuleView) :
    (DiscoverItem) -> Unit {

    override fun invoke(discoverItem: DiscoverItem) {
        view.onFavoriteClick?.invoke(discoverItem)
    }

}
