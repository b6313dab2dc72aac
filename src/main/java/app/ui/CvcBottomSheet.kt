/*
 * Builds a bottom-sheet dialog that asks for a card security code. The sheet opens expanded, and
 * CvcSheetCallback turns hiding into a cancel. The pay button turns on only once the input is long
 * enough. Back and cancel report onCancel and pay reports onPay with the typed text, and each of
 * them then dismisses the dialog. CvcKeyListener handles key events.
 */
package app.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import util.setOnClickAction

class CvcBottomSheet(
    context: Context,
    identifier: String,
    payLabel: String,
    listener: CvcListener
) : BottomSheetDialog(context) {

    interface CvcListener {
        fun onPay(cvc: String)
        fun onCancel()
    }

    init {
        val view = View.inflate(context, R.layout.cvc_bottom_sheet, null)
        setContentView(view)

        // Open the sheet expanded; hiding it cancels the dialog
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val callback = CvcSheetCallback(this)
        behavior.addBottomSheetCallback(callback)

        // Pay button label
        findViewById<Button>(R.id.btnPay)!!.text = payLabel

        // Helper text
        findViewById<TextView>(R.id.cvcHelperText)!!.text =
            context.getString(R.string.checkout_card_one_click_security_code_prompt)
                .format(identifier)

        // Enable pay only when the CVC has at least 3 characters
        findViewById<EditText>(R.id.cvcInputField)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "12" (length 2) disables pay and "123" enables it. Until the first
                // text change, the button keeps whatever enabled state the layout gives it.
                findViewById<Button>(R.id.btnPay)!!.isEnabled = !s.isNullOrEmpty() && s.length >= 3
            }
        })

        // Back arrow cancels
        findViewById<ImageView>(R.id.btnBackArrow)!!.setOnClickAction {
            listener.onCancel()
            dismiss()
        }

        // Cancel button
        findViewById<Button>(R.id.btnCancel)!!.setOnClickAction {
            listener.onCancel()
            dismiss()
        }

        // Pay action
        findViewById<Button>(R.id.btnPay)!!.setOnClickAction {
            // The text is read at click time, and the button can only be clicked once it holds at
            // least 3 characters.
            val cvc = findViewById<EditText>(R.id.cvcInputField)!!.text.toString()
            listener.onPay(cvc)
            dismiss()
        }

        // Gets both the listener and this dialog.
        setOnKeyListener(CvcKeyListener(listener, this))
    }
}
