package com.app.tgtg.activities.postpurchase.phone

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import app.activity.BaseActivity
import app.di.SingletonComponent
import app.orderview.RepositoryResult
import com.app.tgtg.MainApplication
import com.app.tgtg.R
import drarefen.DrareFenPresenter
import drarefen.DrareFenView
import kotlinx.coroutines.launch
import postpurchase.PostPurchaseNavigation
import repository.UserRepository

/**
 * After a purchase: asks for the user's phone number (the prompt view [DrareFenView]) and saves
 * it. Extras: DESTINATIONS, RECEIPT_ID, STORE_NAME. Its buttons and the keyboard's "done" report
 * to [handleClick]: without a number it goes on, a number that is not one is refused.
 */
class PhonePromptActivity : BaseActivity(), DrareFenPresenter {
    lateinit var view: DrareFenView
    private val repository: UserRepository by lazy {
        ((application as MainApplication).generatedComponent() as SingletonComponent).userRepositoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = DrareFenView(this)
        view.addView(view.root)
        setContentView(view)
        view.setPresenter(this)
        repository.currentUser().phoneCountryCode?.let { view.setPhonePrefixCountry(it) }
    }

    override fun handleClick() {
        val prefix = view.phonePrefix.trim()
        val number = view.phoneNumber.trim()
        if (number.isEmpty()) {
            PostPurchaseNavigation.showNextAfter(this, "PhonePromptActivity")
            return
        }
        if (!prefix.startsWith("+") || !PhoneNumberUtils.isGlobalPhoneNumber(prefix + number) || number.length < 6) {
            view.showError(R.string.phone_prompt_error_invalid_number)
            return
        }
        launch {
            val result = repository.updateUser(repository.currentUser().copy(phoneCountryCode = prefix, phoneNumber = number))
            if (result.status == RepositoryResult.Status.SUCCESS) PostPurchaseNavigation.showNextAfter(this@PhonePromptActivity, "PhonePromptActivity")
            else view.showError(R.string.generic_err_undefined_error)
        }
    }
}
