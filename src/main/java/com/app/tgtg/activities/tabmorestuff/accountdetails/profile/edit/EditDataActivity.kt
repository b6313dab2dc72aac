package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.editdata.EditDataType
import app.landing.ClickHandler
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import drarefen.EditorActionHandler

/** Edits the profile field named by the "DATA" extra (an [EditDataType]). */
class EditDataActivity : com.app.tgtg.activities.tabmorestuff.accountdetails.profile.InjectableProfileActivity() {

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
        findViewById<android.view.View>(R.id.btnBack).setOnClickListener(ClickHandler(this, 7))
        viewModel.saved.observe(this) { onBackPressed() }
        viewModel.error.observe(this) {
            Toast.makeText(this, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
        }
    }

    /** The keyboard's done key: saves the entered value. */
    fun onDoneAction() {
        viewModel.save(type, input.text.toString())
    }

    /** Asks before the phone number is removed; [restore] puts it back when the user cancels. */
    fun showRemovePhoneDialog(restore: () -> Unit) {
        ConfirmPopupBuilder(this)
            .setTitle(R.string.edit_data_remove_phone_title)
            .setPositiveText(R.string.edit_data_remove_phone_positive_button)
            .setPositiveAction { viewModel.save(EditDataType.PHONE, "") }
            .setNegativeText(R.string.edit_data_remove_phone_negative_button)
            .setNegativeAction(restore)
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
