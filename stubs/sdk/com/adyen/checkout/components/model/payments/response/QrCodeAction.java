// Stand-in for the Adyen Android SDK v4 (not served here): the action to show a QR code for the shopper to scan.
package com.adyen.checkout.components.model.payments.response;

public class QrCodeAction extends Action {
}
