// Stand-in for Adyen's BLIK view (not served here): the field of the six-digit BLIK code.
package com.adyen.checkout.blik;

import android.content.Context;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.adyen.checkout.components.base.InputView;

public class BlikView extends InputView {
    public BlikView(Context context) {
        super(context);
    }

    public void attach(BlikComponent component, LifecycleOwner owner) {
        EditText[] code = new EditText[1];
        code[0] = addField("BLIK code", () -> component.inputDataChanged(code[0].getText().toString()));
    }
}
