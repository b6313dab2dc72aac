// Stand-in for Adyen's MB WAY view (not served here): the phone number field; a changed number clears
// its field's error.
package com.adyen.checkout.mbway;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.adyen.checkout.components.base.InputView;
import com.google.android.material.textfield.TextInputLayout;

public class MBWayView extends InputView {
    public MBWayView(Context context) {
        super(context);
    }

    public void attach(MBWayComponent component, LifecycleOwner owner) {
        EditText[] phone = new EditText[1];
        phone[0] = addField("Mobile number (+351)", () -> component.inputDataChanged(phone[0].getText().toString()));
    }

    public static void a(MBWayView view, TextInputLayout layout, Editable text) {
        layout.setError(null);
    }
}
