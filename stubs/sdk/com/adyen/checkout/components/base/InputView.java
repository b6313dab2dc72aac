// Stand-in for the Adyen Android SDK v4 (not served here): the text fields of a component's view;
// each change goes to the component.
package com.adyen.checkout.components.base;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputView extends LinearLayout {
    public InputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Adds a field with the hint; onChange runs after each edit. */
    protected EditText addField(String hint, Runnable onChange) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { onChange.run(); }
        });
        addView(field);
        return field;
    }
}
