// Stand-in for Adyen's issuer-list component (not served here), the base of the iDEAL and Dotpay
// components: the shopper picks one of the payment method's banks in its IssuerListSpinnerView, and
// the bank's id goes back as the issuer.
package com.adyen.checkout.issuerlist;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.base.BasePaymentComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails;

public abstract class IssuerListComponent<T extends PaymentMethodDetails> extends BasePaymentComponent<GenericComponentState<T>> {
    private String issuer;

    protected IssuerListComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    public void inputDataChanged(String issuer) {
        this.issuer = issuer;
        notifyStateChanged();
    }

    /** The details of the method, with the picked bank. */
    protected abstract T createDetails(String issuer);

    @Override
    protected GenericComponentState<T> createComponentState() {
        boolean valid = false;
        org.json.JSONArray issuers = getPaymentMethod().getIssuers();
        for (int i = 0; issuers != null && i < issuers.length(); i++) {
            valid |= issuers.optJSONObject(i).optString("id").equals(issuer);
        }
        PaymentComponentData<T> data = new PaymentComponentData<>();
        data.setPaymentMethod(createDetails(valid ? issuer : null));
        return new GenericComponentState<>(data, valid);
    }
}
