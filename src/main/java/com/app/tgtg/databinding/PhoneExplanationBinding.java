/*
 * Looks up the two buttons of the phone-explanation layout once, when the binding is built;
 * inflate creates the layout with no parent and hands it to bind.
 */
package com.app.tgtg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.app.tgtg.R;

/** View binding of layout activity_phone_explanation. */
public final class PhoneExplanationBinding {
    public final View root;
    public final Button btnNegative;
    public final Button btnPositive;

    private PhoneExplanationBinding(View root) {
        this.root = root;
        // findViewById gives null when no child has this id, and the field then stays null.
        this.btnNegative = root.findViewById(R.id.btnNegative);
        this.btnPositive = root.findViewById(R.id.btnPositive);
    }

    public View getRoot() {
        return root;
    }

    public static PhoneExplanationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_phone_explanation, null, false));
    }

    public static PhoneExplanationBinding bind(View view) {
        return new PhoneExplanationBinding(view);
    }
}
