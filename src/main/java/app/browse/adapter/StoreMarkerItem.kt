package app.browse.adapter

import com.app.tgtg.model.remote.item.response.Item
import com.huawei.hms.maps.model.LatLng
import jq.ClusterItem

/** An item as a marker on the browse map, at the item's store. */
class StoreMarkerItem(val item: Item) : ClusterItem {
    override fun getPosition(): LatLng = LatLng(item.position.latitude, item.position.longitude)
}
