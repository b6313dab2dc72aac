package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import navigation.AccessNavigationResult
import navigation.AccessResultState
import repository.ItemRepository
import session.UserSession

/** The list of the user's unlocked (hidden) stores; [mode] 0 shows it, 1 edits it, 2 is empty. */
class HiddenStoresViewModel(val repository: ItemRepository, val userSession: UserSession) : ViewModel() {
    val mode = MutableLiveData<Int>()

    /** The items of the stores the user unlocked. */
    val stores = MutableLiveData<List<Item>>()

    /** True when the server could not be reached. */
    val noInternet = MutableLiveData<Boolean>()

    /** Where the screen goes next: the unlock screen, whose result comes back to it. */
    val navigation = MutableLiveData<AccessResultState>()

    /** Loads the unlocked stores; an empty list makes the screen's empty state. */
    fun load() {
        viewModelScope.launch {
            val items = try {
                repository.getItems(ListItemRequest(userId = userSession.currentUser.userId, hiddenOnly = true)).items
            } catch (e: Exception) {
                noInternet.value = true
                return@launch
            }
            stores.value = items
            if (items.isEmpty()) mode.value = 2 else if (mode.value == null || mode.value == 2) mode.value = 0
        }
    }

    fun openUnlock() {
        navigation.value = AccessNavigationResult(UnlockHiddenStoreActivity::class.java, launchForResult = true)
    }

    /** Asks the server to hide the item's store again, then loads the list again. */
    fun removeHiddenStore(item: Item) {
        viewModelScope.launch {
            try {
                repository.api.removeHiddenStore(RemoveHiddenStoreRequest(item.store.store_id, userSession.currentUser.userId))
            } catch (e: Exception) {
                noInternet.value = true
                return@launch
            }
            load()
        }
    }

    /** Shows the list again after a change elsewhere, leaving edit mode. */
    fun refresh() {
        mode.value = 0
        load()
    }
}
