// Stand-in for the Adyen Checkout SDK's issuer-list spinner view (not served here): it keeps the
// issuers it is given, and shows the banks of a component's payment method, one choice each
package com.adyen.checkout.issuerlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class IssuerListSpinnerView extends LinearLayout {
    final List<Object> issuers = new ArrayList<>();

    public IssuerListSpinnerView(Context context) {
        super(context);
    }

    void onIssuersChanged(List issuers) {
        this.issuers.clear();
        if (issuers != null) {
            this.issuers.addAll(issuers);
        }
    }

    public void attach(IssuerListComponent<?> component, LifecycleOwner owner) {
        RadioGroup group = new RadioGroup(getContext());
        org.json.JSONArray banks = component.getPaymentMethod().getIssuers();
        for (int i = 0; banks != null && i < banks.length(); i++) {
            String id = banks.optJSONObject(i).optString("id");
            RadioButton bank = new RadioButton(getContext());
            bank.setText(banks.optJSONObject(i).optString("name"));
            bank.setOnClickListener(v -> component.inputDataChanged(id));
            group.addView(bank);
        }
        addView(group);
    }
}
