package app.storesignup

import app.ui.CountryPopup
import com.app.tgtg.activities.storesignup.StoreSignupCountryFragment
import com.app.tgtg.model.remote.Country

/** Keeps the country picked in the popup, shows it and closes the popup. */
class CountrySelectListener(private val fragment: StoreSignupCountryFragment) : CountryPopup.OnCountrySelectedListener {
    override fun onCountrySelected(country: Country) {
        fragment.viewModel.selectedCountry = country
        fragment.countryView?.text = country.displayName
        fragment.countryPopup?.dismiss()
    }
}
