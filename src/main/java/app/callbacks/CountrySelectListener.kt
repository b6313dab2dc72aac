package app.callbacks

import app.ui.CountryPopup
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.model.remote.Country

/** Keeps the country picked in the terms screen's popup, shows it with its terms and closes the popup. */
class CountrySelectListener(private val activity: TermsAccessActivity) : CountryPopup.OnCountrySelectedListener {
    override fun onCountrySelected(country: Country) {
        activity.viewModel.selectedCountry = country
        activity.showCountry(country)
        activity.countryPopup?.dismiss()
    }
}
