// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (not served here). It answers for a
// device without HMS (1, service missing), unless a test sets another status; 0 means available.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    /** The status this device reports; tests may set it. */
    public static int status = 1;

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return status;
    }
}
