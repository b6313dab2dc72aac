// Stand-in for the Adyen Android SDK v4 (not served here): a component's configuration.
package com.adyen.checkout.components.base;

import android.content.Context;

public abstract class Configuration {
    private final Context context;
    private final String clientKey;

    protected Configuration(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    public Context getContext() {
        return context;
    }

    public String getClientKey() {
        return clientKey;
    }
}
