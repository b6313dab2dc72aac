/*
 * Reads the code typed into etCode, trims it and sends it through the view model on each tap of
 * btnUnlock. The view model's callback either finishes the screen with RESULT_OK or shows the
 * wrong-code text in tvError, while its error LiveData shows the busy-servers text instead. Each
 * request's Disposable goes into one CompositeDisposable that onDestroy disposes.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.functions.Callback
import app.payment.PaymentInjector
import com.app.tgtg.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Unlocks a hidden store with the code the user enters: a code that unlocks one closes the screen
 * with RESULT_OK, another shows an error. Hilt injects it through its activity component as soon
 * as its context is available, before onCreate.
 */
class UnlockHiddenStoreActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Created on first use, which is the generatedComponent call made by the context-available
     * listener in init.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Holds every unlock request so that onDestroy can dispose them and no callback reaches a
     * finished activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built on first access through the factory returned by getDefaultViewModelProviderFactory.
     */
    val viewModel: UnlockHiddenStoreViewModel by lazy { ViewModelProvider(this).get(UnlockHiddenStoreViewModel::class.java) }

    init {
        addOnContextAvailableListener { (generatedComponent() as PaymentInjector).injectUnlockHiddenStoreActivity(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unlock_hidden_store_activity)
        val code = findViewById<EditText>(R.id.etCode)
        findViewById<View>(R.id.btnUnlock).setOnClickListener {
            // Surrounding spaces are dropped, so " ABC " is sent as "ABC"; every tap starts a new
            // request.
            disposables.add(viewModel.unlock(code.text.toString().trim(), Callback { unlocked ->
                if (unlocked == true) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    showError(R.string.unlock_hidden_store_wrong_code)
                }
            }))
        }
        // Any failed call shows the same busy-servers text, whatever the Throwable.
        viewModel.error.observe(this) { showError(R.string.generic_error_servers_are_busy) }
    }

    private fun showError(message: Int) {
        val error = findViewById<TextView>(R.id.tvError)
        error.setText(message)
        error.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
}
