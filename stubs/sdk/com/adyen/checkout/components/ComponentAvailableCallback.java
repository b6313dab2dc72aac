// Stand-in for the Adyen Android SDK v4 (not served here): answer to a component availability check.
package com.adyen.checkout.components;

import com.adyen.checkout.components.base.Configuration;
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;

public interface ComponentAvailableCallback<ConfigurationT extends Configuration> {
    void onAvailabilityResult(boolean isAvailable, PaymentMethod paymentMethod, ConfigurationT config);
}
