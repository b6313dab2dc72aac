// Stand-in for Adyen's MB WAY component (not served here): it checks the Portuguese mobile number the
// shopper typed in its MBWayView (nine digits, starting with 9) and hands it back with the country code.
package com.adyen.checkout.mbway;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.components.base.BasePaymentComponent;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.components.model.payments.request.MBWayPaymentMethod;
import com.adyen.checkout.components.model.payments.request.PaymentComponentData;

public class MBWayComponent extends BasePaymentComponent<GenericComponentState<MBWayPaymentMethod>> {
    private String phoneNumber = "";

    public MBWayComponent(PaymentMethod paymentMethod) {
        super(paymentMethod);
    }

    public void inputDataChanged(String phoneNumber) {
        this.phoneNumber = phoneNumber.replace(" ", "");
        notifyStateChanged();
    }

    @Override
    protected GenericComponentState<MBWayPaymentMethod> createComponentState() {
        MBWayPaymentMethod method = new MBWayPaymentMethod();
        method.type = "mbway";
        boolean valid = digits(phoneNumber, 9, 9) && phoneNumber.startsWith("9");
        if (valid) method.telephoneNumber = "+351" + phoneNumber;
        PaymentComponentData<MBWayPaymentMethod> data = new PaymentComponentData<>();
        data.setPaymentMethod(method);
        return new GenericComponentState<>(data, valid);
    }
}
