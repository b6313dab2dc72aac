// Stand-in for Adyen's card component (not served here): it checks the card the shopper typed in its
// CardView (number by the Luhn check, expiry not past, security code) and hands back the card details;
// test card data goes as Adyen's unencrypted "test_" values, as no encryption key is had here.
package com.adyen.checkout.card;

import com.adyen.checkout.components.base.BasePaymentComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod;
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

import java.util.Calendar;

public class CardComponent extends BasePaymentComponent<CardComponentState> {
    private String number = "";
    private String expiry = "";
    private String securityCode = "";
    private boolean storePaymentMethod;

    public CardComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    public boolean isStoredPaymentMethod() {
        return getPaymentMethod() instanceof StoredPaymentMethod;
    }

    /** What the shopper typed; a stored card asks for the security code only. */
    public void inputDataChanged(String number, String expiry, String securityCode, boolean storePaymentMethod) {
        this.number = number.replace(" ", "");
        this.expiry = expiry;
        this.securityCode = securityCode;
        this.storePaymentMethod = storePaymentMethod;
        notifyStateChanged();
    }

    @Override
    protected CardComponentState createComponentState() {
        CardPaymentMethod card = new CardPaymentMethod();
        card.type = "scheme";
        // The security code must be three or four digits for every card; Adyen's component ties
        // its length to the detected brand (four for Amex, three for most others) and can make it
        // optional or hidden.
        boolean valid = digits(securityCode, 3, 4);
        if (isStoredPaymentMethod()) {
            card.storedPaymentMethodId = ((StoredPaymentMethod) getPaymentMethod()).getId();
        } else {
            String[] monthYear = expiry.split("/");
            // No card brand is detected or checked against the brands the payment method supports,
            // unlike Adyen's component, which marks a number of an unsupported brand invalid.
            valid = valid && luhn(number) && monthYear.length == 2 && digits(monthYear[0], 1, 2) && digits(monthYear[1], 2, 2)
                && notPast(Integer.parseInt(monthYear[0]), 2000 + Integer.parseInt(monthYear[1]));
            if (valid) {
                card.encryptedCardNumber = "test_" + number;
                card.encryptedExpiryMonth = "test_" + (monthYear[0].length() == 1 ? "0" : "") + monthYear[0];
                card.encryptedExpiryYear = "test_20" + monthYear[1];
            }
        }
        if (valid) card.encryptedSecurityCode = "test_" + securityCode;
        PaymentComponentData<PaymentMethodDetails> data = new PaymentComponentData<>();
        data.setPaymentMethod(card);
        data.setStorePaymentMethod(storePaymentMethod);
        return new CardComponentState(data, valid);
    }

    private static boolean luhn(String number) {
        if (!digits(number, 12, 19)) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean notPast(int month, int year) {
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return month >= 1 && month <= 12 && year * 12 + month >= thisMonth;
    }
}
