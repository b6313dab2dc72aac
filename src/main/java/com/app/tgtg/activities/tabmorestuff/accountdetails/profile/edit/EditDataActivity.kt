package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.editdata.EditDataType
import app.landing.ClickHandler
import app.main.MultiTaskRunnable
import app.main.ViewActionConsumer
import app.ui.CountryPopup
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import drarefen.EditorActionHandler
import session.AppConfig

/**
 * Edits the profile field named by the "DATA" extra (an [EditDataType]): a phone number is removed
 * only once confirmed, a country is picked from the server's list.
 */
class EditDataActivity : com.app.tgtg.activities.tabmorestuff.accountdetails.profile.InjectableProfileActivity(),
    CountryPopup.OnCountrySelectedListener {

    val viewModel: EditDataViewModel by lazy { ViewModelProvider(this).get(EditDataViewModel::class.java) }

    private lateinit var type: EditDataType
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_data_activity)
        type = intent.getSerializableExtra("DATA") as EditDataType
        input = findViewById(R.id.etValue)
        input.setText(viewModel.valueOf(type))
        input.setOnEditorActionListener(EditorActionHandler(this, 1))
        findViewById<View>(R.id.btnRemove).visibility = if (type == EditDataType.PHONE && !viewModel.phoneNumber.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnRemove).setOnClickListener { ViewActionConsumer(this, 7).accept(it) }
        if (type == EditDataType.COUNTRY) {
            val countries = ArrayList(AppConfig.instance.settings.countries)
            val popup = CountryPopup(this, countries, this)
            input.setText(countries.firstOrNull { it.countryIso == viewModel.valueOf(type) }?.displayName)
            input.isFocusable = false
            input.setOnClickListener { popup.showAsDropDown(it) }
        }
        findViewById<android.view.View>(R.id.btnBack).setOnClickListener(ClickHandler(this, 7))
        viewModel.saved.observe(this) { onBackPressed() }
        viewModel.error.observe(this) {
            Toast.makeText(this, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
        }
    }

    /** The keyboard's done key: saves the entered value; an emptied phone number is a removal, asked first. */
    fun onDoneAction() {
        if (type == EditDataType.PHONE && input.text.isBlank()) ViewActionConsumer(this, 7).accept(input)
        else viewModel.save(type, input.text.toString())
    }

    /** A country picked from the list is saved. */
    override fun onCountrySelected(country: Country) {
        country.countryIso?.let { input.post(MultiTaskRunnable(this, it, 1)) }
    }

    /** Asks before the phone number is removed; [restore] puts it back when the user cancels. */
    fun showRemovePhoneDialog(restore: () -> Unit) {
        ConfirmPopupBuilder(this)
            .setTitle(R.string.edit_data_remove_phone_title)
            .setPositiveText(R.string.edit_data_remove_phone_positive_button)
            .setPositiveAction { viewModel.save(EditDataType.PHONE, "") }
            .setNegativeText(R.string.edit_data_remove_phone_negative_button)
            .setNegativeAction(restore)
            // Answered by its buttons only, so the cleared number is either removed or put back.
            .also { it.focusable = false }
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
