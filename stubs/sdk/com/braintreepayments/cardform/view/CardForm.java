// Stand-in for Braintree's card form view (not served here): the card the user typed, as text.
package com.braintreepayments.cardform.view;

import android.content.Context;
import android.widget.LinearLayout;

public class CardForm extends LinearLayout {
    private String cardNumber;
    private String expirationMonth;
    private String expirationYear;
    private String cvv;

    public CardForm(Context context) {
        super(context);
    }

    /** Fills the form as the user would type it. */
    public void setCard(String cardNumber, String expirationMonth, String expirationYear, String cvv) {
        this.cardNumber = cardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cvv = cvv;
    }

    public String getCardNumber() { return cardNumber; }
    public String getExpirationMonth() { return expirationMonth; }
    public String getExpirationYear() { return expirationYear; }
    public String getCvv() { return cvv; }
}
