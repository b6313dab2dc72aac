// Stand-in for the Adyen Android SDK v4 (not served here): the Google Pay component's configuration.
package com.adyen.checkout.googlepay;

import android.content.Context;

import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.payments.Amount;

/**
 * Keeps only the amount and whether an existing payment method is required, unlike the SDK's
 * configuration, which also takes the merchant account, Google Pay environment and allowed card
 * networks.
 */
public class GooglePayConfiguration extends Configuration {
    private final Amount amount;
    private final boolean existingPaymentMethodRequired;

    GooglePayConfiguration(Builder builder) {
        super(builder.context, builder.clientKey);
        this.amount = builder.amount;
        this.existingPaymentMethodRequired = builder.existingPaymentMethodRequired;
    }

    public Amount getAmount() {
        return amount;
    }

    public boolean isExistingPaymentMethodRequired() {
        return existingPaymentMethodRequired;
    }

    public static class Builder {
        private final Context context;
        private final String clientKey;
        private Amount amount = new Amount();
        private boolean existingPaymentMethodRequired;

        public Builder(Context context, String clientKey) {
            this.context = context;
            this.clientKey = clientKey;
        }

        public Builder setAmount(Amount amount) {
            this.amount = amount;
            return this;
        }

        public Builder setExistingPaymentMethodRequired(boolean required) {
            this.existingPaymentMethodRequired = required;
            return this;
        }

        public GooglePayConfiguration build() {
            return new GooglePayConfiguration(this);
        }
    }
}
