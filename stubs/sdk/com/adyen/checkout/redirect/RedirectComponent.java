// Stand-in for Adyen Checkout's redirect component (not served here): billing answers unpaid, so a
// redirect that comes back carries no payment; the last intent is kept.
package com.adyen.checkout.redirect;

import android.content.Intent;

public class RedirectComponent {
    public Intent lastIntent;

    public void handleIntent(Intent intent) {
        lastIntent = intent;
    }
}
