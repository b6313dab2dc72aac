package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.functions.Callback
import app.payments.callbacks.MultiCallbackAdapter
import app.unlock.UnlockConfig
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import repository.ItemRepository
import session.UserSession

/** State of the screen that unlocks a hidden store with its code. */
@HiltViewModel
class UnlockHiddenStoreViewModel @Inject constructor(
    @JvmField val repository: ItemRepository,
    val userSession: UserSession,
    val unlockConfig: UnlockConfig
) : ViewModel() {

    /** A call that failed (not a refused code). */
    val error = MutableLiveData<Throwable>()

    /** Sends the code; [callback] is told whether it unlocked a store. */
    fun unlock(code: String, callback: Callback): Disposable =
        repository.api.unlockHiddenStore(UnlockHiddenStoreRequest(code, userSession.currentUser.userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MultiCallbackAdapter(this, callback, 0)) { error.value = it }
}
