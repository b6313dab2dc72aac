// Stand-in for Adyen's BLIK component (not served here): it checks the code the shopper typed in its
// BlikView (the six digits the bank app shows) and hands it back.
package com.adyen.checkout.blik;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.base.BasePaymentComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;

public class BlikComponent extends BasePaymentComponent<GenericComponentState<BlikPaymentMethod>> {
    private String blikCode = "";

    public BlikComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    public void inputDataChanged(String blikCode) {
        this.blikCode = blikCode.replace(" ", "");
        notifyStateChanged();
    }

    @Override
    protected GenericComponentState<BlikPaymentMethod> createComponentState() {
        BlikPaymentMethod method = new BlikPaymentMethod();
        method.type = "blik";
        boolean valid = digits(blikCode, 6, 6);
        if (valid) method.blikCode = blikCode;
        PaymentComponentData<BlikPaymentMethod> data = new PaymentComponentData<>();
        data.setPaymentMethod(method);
        return new GenericComponentState<>(data, valid);
    }
}
