package com.app.tgtg.activities.access

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.ui.CountryPopup
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country

/** The sign-up step where the user picks a country and accepts its terms. */
class TermsAccessActivity : BaseActivity() {

    /** Lists the countries whose terms can be shown. */
    @JvmField
    var countryPopup: CountryPopup? = null

    val viewModel: TermsAccessViewModel by lazy { ViewModelProvider(this).get(TermsAccessViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_access)
    }

    fun showTerms(text: String?) {
        findViewById<TextView>(R.id.tvTerms).text = text
    }

    /** The terms shown and the country picked. */
    class TermsAccessViewModel : ViewModel() {
        @JvmField
        var termsText: String? = null

        @JvmField
        var selectedCountry: Country? = null
    }
}
