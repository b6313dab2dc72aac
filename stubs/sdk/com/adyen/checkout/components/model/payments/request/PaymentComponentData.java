// Stand-in for the Adyen Android SDK v4 (not served here): what a payment component collected.
package com.adyen.checkout.components.model.payments.request;

public class PaymentComponentData<T extends PaymentMethodDetails> {
    private T paymentMethod;
    private boolean storePaymentMethod;

    public boolean isStorePaymentMethodEnable() {
        return storePaymentMethod;
    }

    public void setStorePaymentMethod(boolean storePaymentMethod) {
        this.storePaymentMethod = storePaymentMethod;
    }

    public T getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(T paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
