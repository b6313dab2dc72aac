// Stand-in for the Adyen Android SDK v4 (not served here): the base of a payment component. It keeps
// what the shopper entered in its view, checks it, and hands its state (the payment data and whether
// it is valid) to its observers.
package com.adyen.checkout.components.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

public abstract class BasePaymentComponent<StateT> {
    private final PaymentMethod paymentMethod;
    private final MutableLiveData<StateT> state = new MutableLiveData<>();

    protected BasePaymentComponent(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void observe(LifecycleOwner owner, Observer<? super StateT> observer) {
        state.observe(owner, observer);
    }

    /** The shopper changed the input: a new state is made from it. */
    protected void notifyStateChanged() {
        state.setValue(createComponentState());
    }

    protected abstract StateT createComponentState();

    /** Whether text holds only digits, between min and max of them. */
    protected static boolean digits(String text, int min, int max) {
        return text != null && text.matches("[0-9]{" + min + "," + max + "}");
    }
}
