// Stand-in for the Adyen Checkout SDK's QR-code component (not served here); n and o stand for its
// status-polling lambdas
package com.adyen.checkout.qrcode;

import com.adyen.checkout.components.status.model.StatusResponse;
import com.adyen.checkout.core.exception.ComponentException;

public class QRCodeComponent {
    public ComponentException lastError;
    public StatusResponse lastStatus;

    /** A status-polling error. */
    public static void n(QRCodeComponent component, ComponentException error) {
        component.lastError = error;
    }

    /** A new payment status. */
    public static void o(QRCodeComponent component, StatusResponse status) {
        component.lastStatus = status;
    }
}
