// Stand-in for Adyen's card view (not served here): the fields the shopper types the card into
// (number, expiry MM/YY and security code; the code alone for a stored card) and a "save card" box.
package com.adyen.checkout.card;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.adyen.checkout.components.base.InputView;

public class CardView extends InputView {
    public CardView(Context context) {
        super(context);
    }

    public void attach(CardComponent component, LifecycleOwner owner) {
        CheckBox store = new CheckBox(getContext());
        EditText[] fields = new EditText[3];
        Runnable send = () -> component.inputDataChanged(fields[0] == null ? "" : fields[0].getText().toString(),
            fields[1] == null ? "" : fields[1].getText().toString(), fields[2].getText().toString(), store.isChecked());
        if (!component.isStoredPaymentMethod()) {
            fields[0] = addField("Card number", send);
            fields[1] = addField("Expiry date (MM/YY)", send);
        }
        fields[2] = addField("Security code", send);
        if (!component.isStoredPaymentMethod()) {
            store.setText("Save card");
            store.setOnCheckedChangeListener((button, checked) -> send.run());
            addView(store);
        }
    }
}
