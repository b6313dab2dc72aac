// Stand-in for the Adyen Checkout SDK's QR-code view (not served here); a stands for its copy-code
// click lambda
package com.adyen.checkout.qrcode;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class QRCodeView extends LinearLayout {
    public QRCodeView(Context context) {
        super(context);
    }

    /** The copy-code button was clicked. */
    public static void a(QRCodeView view, View clicked) {
    }
}
