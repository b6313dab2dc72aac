// Stand-in for the Adyen Checkout SDK's issuer-list spinner view (not served here): it keeps the
// issuers it is given
package com.adyen.checkout.issuerlist;

import android.content.Context;
import android.widget.LinearLayout;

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
}
