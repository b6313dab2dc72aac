// Stand-in for Adyen's text input (not served here): only its text-change listener type.
package com.adyen.checkout.components.ui.view;

import android.text.Editable;

public class AdyenTextInputEditText {
    public interface Listener {
        void onTextChanged(Editable text);
    }
}
