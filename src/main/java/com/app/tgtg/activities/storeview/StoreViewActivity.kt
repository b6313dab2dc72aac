/*
 * Shows the store passed in the "store" extra and lists its offers. The extra's name shows at
 * once; a network call for the store then replaces it with the server's name and fills the list
 * with the store's items. A failed call keeps the extra's name, leaves the list without an adapter
 * and shows a short error toast.
 */
package com.app.tgtg.activities.storeview

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.callbacks2.CallbackDispatcher
import app.itemview.callbacks.ItemAdapter
import app.network.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.store.requests.StoreRequest
import kotlinx.coroutines.launch
import session.UserSession

/** One store with the items it offers (extra "store"): its name, back, and its offers from the store call; a tap opens one. */
class StoreViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_view_activity)
        val store = intent.getParcelableExtra<StoreInformation>("store")
        findViewById<TextView>(R.id.tvStoreName).text = store?.storeNameAndBranch
        findViewById<android.view.View>(R.id.ibBackContainer).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rvItemList)
        list.layoutManager = LinearLayoutManager(this)
        addDisposable(marginEmitter.subscribe(CallbackDispatcher(this, 9)))
        launch {
            try {
                // Reuses the shared client, creating and storing one on first use.
                val api = (ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }).apiService
                // A missing store extra makes the !! throw inside the try, so that case also ends
                // in the error toast.
                val answer = api.fetchStore(store?.store_id!!, StoreRequest(UserSession.instance.currentUser.userId))
                findViewById<TextView>(R.id.tvStoreName).text = answer.storeNameAndBranch
                // A null item list from the server gives an empty list instead of a failure.
                list.adapter = ItemAdapter(answer.items.orEmpty(), null)
            } catch (e: Exception) {
                Toast.makeText(this@StoreViewActivity, R.string.item_view_error_on_load_store, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
