// Stand-in for Adyen's Dotpay component (not served here): the shopper's bank from the method's list.
package com.adyen.checkout.dotpay;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.DotpayPaymentMethod;
import com.adyen.checkout.issuerlist.IssuerListComponent;

public class DotpayComponent extends IssuerListComponent<DotpayPaymentMethod> {
    public DotpayComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    @Override
    protected DotpayPaymentMethod createDetails(String issuer) {
        DotpayPaymentMethod details = new DotpayPaymentMethod();
        details.type = "dotpay";
        details.issuer = issuer;
        return details;
    }
}
