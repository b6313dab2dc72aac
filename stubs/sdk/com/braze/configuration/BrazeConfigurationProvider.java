// Stand-in for Braze's configuration provider (a marketing service not rebuilt here): the push HTML switch.
package com.braze.configuration;

import android.content.Context;

public class BrazeConfigurationProvider {
    /** Whether push texts are rendered as HTML; off unless the app's configuration turns it on. */
    public boolean pushHtmlRenderingEnabled;

    public BrazeConfigurationProvider(Context context) {
    }

    public boolean getIsPushNotificationHtmlRenderingEnabled() {
        return pushHtmlRenderingEnabled;
    }
}
