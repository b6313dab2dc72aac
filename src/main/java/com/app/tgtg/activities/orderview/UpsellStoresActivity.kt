package com.app.tgtg.activities.orderview

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ItemListAdapter
import app.activity.BaseActivity
import app.browse.adapter.ItemListItem
import app.browse.adapter.ListRow
import app.di.SingletonComponent
import app.orderview.FavoriteAddedReference
import app.orderview.OrderViewModel
import app.orderview.UpsellItemResultHandler
import com.app.tgtg.MainApplication
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import repository.UserRepository
import session.UserSession
import java.util.Calendar

/**
 * The items near an order's store that can still be bought today, opened from the order view's
 * upsell row with the store's position in the extra "location". A row opens the item view
 * ([UpsellItemResultHandler]); a heart sets the item's favourite on the server.
 */
class UpsellStoresActivity : BaseActivity() {

    lateinit var userRepository: UserRepository

    lateinit var viewModel: OrderViewModel

    val adapter = ItemListAdapter<ListRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upsell_stores)
        val list = findViewById<RecyclerView>(R.id.rvUpsellStores)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val onItemClick = UpsellItemResultHandler(this)
        adapter.onClickListener = { view, holder, row, position -> onItemClick(view!!, holder, row, position); true }
        userRepository = ((application as MainApplication).generatedComponent() as SingletonComponent).userRepositoryProvider.get()
        viewModel = ViewModelProvider(this, OrderViewModel.OrderViewModelFactory(userRepository))
            .get(OrderViewModel::class.java)
        viewModel.items.observe(this) { items ->
            adapter.items.clear()
            adapter.items.add(items.orEmpty().map { ItemListItem(it) { item -> item?.let { toggleFavorite(it) } } })
        }
        val location = intent.getParcelableExtra<LatLngInfo>("location") ?: return finish()
        // The order view's request: within 3 km, in stock, from now until midnight, first 20.
        val midnight = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time
        viewModel.fetchUpsellMatches(ListItemRequest.Builder().setUserId(UserSession.instance.currentUser.userId!!)
            .setLocation(location).setRadius(3.0).setWithStockOnly(true).setPickupEarliest(Calendar.getInstance().time)
            .setPickupLatest(midnight).setPage(1).setPageSize(20).build())
    }

    /** Flips the item's favourite on the server; an addition is tracked and the list shown again. */
    private fun toggleFavorite(item: Item) {
        val itemId = item.information.itemId ?: return
        launch {
            runCatching { userRepository.api.setFavorite(itemId.toString(), SetFavoriteRequest(!item.favorite)) }
                .onSuccess { item.favorite = !item.favorite; FavoriteAddedReference(this@UpsellStoresActivity)(item) }
        }
    }
}
