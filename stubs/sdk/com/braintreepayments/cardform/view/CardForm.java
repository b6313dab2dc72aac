// Stand-in for Braintree's card form view (not served here): the fields the user types the card into
// (number, expiry MM/YY, security code), read back as text.
package com.braintreepayments.cardform.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CardForm extends LinearLayout {
    private final EditText cardNumber = field("Card number");
    private final EditText expiration = field("Expiry date (MM/YY)");
    private final EditText cvv = field("CVV");

    public CardForm(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(cardNumber);
        addView(expiration);
        addView(cvv);
    }

    private EditText field(String hint) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        return field;
    }

    public String getCardNumber() { return cardNumber.getText().toString(); }
    public String getExpirationMonth() { return expiration.getText().toString().split("/")[0]; }
    public String getExpirationYear() { String[] parts = expiration.getText().toString().split("/"); return parts.length > 1 ? parts[1] : ""; }
    public String getCvv() { return cvv.getText().toString(); }
}
