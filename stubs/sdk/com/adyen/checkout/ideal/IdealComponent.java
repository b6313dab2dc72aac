// Stand-in for Adyen's iDEAL component (not served here): the shopper's bank from the method's list.
package com.adyen.checkout.ideal;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.IdealPaymentMethod;
import com.adyen.checkout.issuerlist.IssuerListComponent;

public class IdealComponent extends IssuerListComponent<IdealPaymentMethod> {
    public IdealComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    @Override
    protected IdealPaymentMethod createDetails(String issuer) {
        IdealPaymentMethod details = new IdealPaymentMethod();
        details.type = "ideal";
        details.issuer = issuer;
        return details;
    }
}
