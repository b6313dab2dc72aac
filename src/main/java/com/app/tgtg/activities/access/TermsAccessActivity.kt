/*
 * Runs the terms step of an e-mail sign-up. The activity loads the countries once, shows the
 * picked country's terms, and enables the sign-up button only while the terms box is ticked. The
 * sign-up request carries the address from the intent and the picked country's ISO code. The
 * nested view model's Callback then sends the user to the e-mail code screen with a polling id, to
 * the main screen with clearTask set, or shows an error. The activity and its view model share
 * termsText and selectedCountry as plain fields.
 */
package com.app.tgtg.activities.access

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.activity.BaseActivity
import app.callbacks.LiveDataObserver
import app.callbacks.MultiCallback
import app.callbacks.ScreenChangeObserver
import app.callbacks.TermsConsentCheckListener
import app.login.signupByEmail
import app.ui.CountryPopup
import auth.UserSource
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.launch
import navigation.AccessNavigationResult
import navigation.AccessResultState
import repository.UserRepository
import utils.StringUtils2

/**
 * The sign-up step where the user picks a country and accepts its terms, then signs up with the
 * e-mail address of the "email" extra.
 */
class TermsAccessActivity : BaseActivity(), TermsConsentView {

    /** Lists the countries whose terms can be shown. */
    @JvmField
    var countryPopup: CountryPopup? = null

    val viewModel: TermsAccessViewModel by lazy { ViewModelProvider(this).get(TermsAccessViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_access)
        addDisposable(marginEmitter.subscribe(MultiCallback(this, 0)))
        viewModel.countries.observe(this, LiveDataObserver(this, 0))
        viewModel.navigation.observe(this, ScreenChangeObserver(this, 0))
        viewModel.error.observe(this) { (findViewById<TextView>(R.id.tvError)).setText(it) }
        // Each tick or untick goes to setConsentChecked, which enables or disables the sign-up
        // button.
        findViewById<CheckBox>(R.id.cbTerms).setOnCheckedChangeListener(TermsConsentCheckListener(this))
        findViewById<View>(R.id.tvCountry).setOnClickListener { countryPopup?.showAsDropDown(it) }
        findViewById<View>(R.id.btnSignup).setOnClickListener {
            // Signing up needs a country: without one the list opens.
            if (viewModel.selectedCountry == null) countryPopup?.showAsDropDown(findViewById(R.id.tvCountry))
            else viewModel.signUp(intent.getStringExtra("email"))
        }
        // After a recreation the view model still holds the countries and re-delivers them, so
        // they are fetched only on a first start.
        if (savedInstanceState == null) viewModel.loadCountries()
    }

    fun showTerms(text: String?) {
        findViewById<TextView>(R.id.tvTerms).text = text
    }

    /** Shows the picked country and its terms. */
    fun showCountry(country: Country) {
        findViewById<TextView>(R.id.tvCountry).text = country.displayName
        // The terms text is kept in the view model, which outlives a recreation of the activity.
        viewModel.termsText = StringUtils2.formatTerms(this, listOf(country))
        showTerms(viewModel.termsText)
    }

    override fun setConsentChecked(checked: Boolean) {
        findViewById<View>(R.id.btnSignup).isEnabled = checked
    }

    /** The terms shown, the country picked, and the sign-up with them. */
    class TermsAccessViewModel : ViewModel(), UserRepository.Callback {
        @JvmField
        var termsText: String? = null

        @JvmField
        var selectedCountry: Country? = null

        /** The countries of the server's app settings; empty when the server cannot be asked. */
        val countries = MutableLiveData<ArrayList<Country>>()
        val navigation = MutableLiveData<AccessResultState>()
        val error = MutableLiveData<Int>()

        /**
         * This is called only on a first start, and the answer arrives through countries.
         */
        fun loadCountries() {
            viewModelScope.launch {
                countries.value = ArrayList(runCatching { UserRepository.instance.api.getAppSettings().countries }.getOrDefault(emptyList()))
            }
        }

        fun signUp(email: String?) {
            viewModelScope.launch {
                // When called from the button, selectedCountry is set here, because the button
                // opens the list instead while no country is picked.
                UserRepository.instance.signupByEmail(this@TermsAccessViewModel, SignUpByEmailRequest(email, selectedCountry?.countryIso))
            }
        }

        override fun onPollingStarted(pollingId: String, email: String) {
            val extras = Bundle()
            extras.putString("email", email)
            extras.putString("pollingId", pollingId)
            // These are the same extras the e-mail screen's polling start sends, so
            // EmailCodeAccessActivity reads them the same way whichever step started it.
            navigation.value = AccessNavigationResult(EmailCodeAccessActivity::class.java, extras)
        }

        override fun onLoggedIn(method: UserSource, context: String) {
            navigation.value = AccessNavigationResult(MainActivity::class.java, clearTask = true)
        }

        /**
         * Sign-up errors and general errors land in the same error text.
         */
        override fun showEmailSignupError(message: Int) {
            error.value = message
        }

        override fun showError(message: Int) {
            error.value = message
        }
    }
}
