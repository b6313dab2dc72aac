// Stand-in for the Braze SDK (marketing service, not rebuilt here): keeps the purchases logged.
package com.braze;

import android.content.Context;

import com.braze.models.outgoing.BrazeProperties;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Braze {
    private static Braze instance;

    /** Each purchase logged, as product id, currency, price and properties. */
    public final List<Object[]> purchases = new ArrayList<>();

    public static synchronized Braze getInstance(Context context) {
        if (instance == null) instance = new Braze();
        return instance;
    }

    public void logPurchase(String productId, String currencyCode, BigDecimal price, BrazeProperties properties) {
        purchases.add(new Object[]{productId, currencyCode, price, properties});
    }
}
