package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import repository.ItemRepository
import session.UserSession

/** The list of the user's unlocked (hidden) stores; [mode] 0 shows it, 1 edits it. */
class HiddenStoresViewModel(val repository: ItemRepository, val userSession: UserSession) : ViewModel() {
    val mode = MutableLiveData<Int>()

    /** Asks the server to show the item's store in the lists again. */
    fun removeHiddenStore(item: Item) {
        viewModelScope.launch {
            repository.api.removeHiddenStore(RemoveHiddenStoreRequest(item.store.store_id, userSession.currentUser.userId))
        }
    }

    /** Shows the list again after a change elsewhere, leaving edit mode. */
    fun refresh() {
        mode.value = 0
    }
}
