/*
 * Holds the state the payment-detail activity observes: toast messages, the payment-method list
 * and two LiveEventBus streams of Boolean-Int pairs.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import auth.BiometricsManager
import com.app.tgtg.model.remote.payment.PaymentMethods
import events.LiveEventBus

class PaymentDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Must be assigned before it is first read, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionStore: BiometricsManager
    val toastMessage: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val addCardState by lazy {
        LiveEventBus<Pair<Boolean, Int>>()
    }

    val otherMethodsState by lazy {
        LiveEventBus<Pair<Boolean, Int>>()
    }

    val paymentMethods = MutableLiveData<ArrayList<PaymentMethods>>()
}
