// Stand-in for Adyen's MB WAY view (not served here): a changed phone number clears its field's error.
package com.adyen.checkout.mbway;

import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;

public class MBWayView {
    public static void a(MBWayView view, TextInputLayout layout, Editable text) {
        layout.setError(null);
    }
}
