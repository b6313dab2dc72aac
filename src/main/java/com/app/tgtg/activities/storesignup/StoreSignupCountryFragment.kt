package com.app.tgtg.activities.storesignup

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.CountryPopup
import com.app.tgtg.model.remote.Country

/** The store sign-up step where the store picks its country from a popup list. */
class StoreSignupCountryFragment : Fragment() {

    @JvmField
    var countryPopup: CountryPopup? = null

    /** Shows the chosen country; a click opens [countryPopup]. */
    @JvmField
    var countryView: TextView? = null

    val viewModel: StoreSignupViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StoreSignupViewModel::class.java)
    }

    /** The store sign-up's answers, shared by its steps. */
    class StoreSignupViewModel : ViewModel() {
        @JvmField
        var selectedCountry: Country? = null
    }
}
