// Stand-in for the Adyen Checkout SDK (not served here)
package com.adyen.checkout.components.status.model;

public class StatusResponse {
    public String resultCode;
    public String payload;
}
