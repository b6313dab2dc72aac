// Stand-in for the Braze UI SDK's BrazeInAppMessageManager (marketing service, not rebuilt here): one shared instance.
package com.braze.ui.inappmessage;

public final class BrazeInAppMessageManager {
    private static final BrazeInAppMessageManager INSTANCE = new BrazeInAppMessageManager();

    public static BrazeInAppMessageManager getInstance() {
        return INSTANCE;
    }
}
