// Stand-in for Google Play services' GoogleApiAvailability (not served here). It answers for a
// device without Play services: SERVICE_MISSING, unless a test sets another status.
package com.google.android.gms.common;

import android.content.Context;
import android.widget.Toast;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    /** The status this device reports; tests may set it. */
    public static int status = ConnectionResult.SERVICE_MISSING;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    public String getErrorString(int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? "SUCCESS" : "SERVICE_MISSING";
    }

    public void showErrorNotification(Context context, int errorCode) {
        Toast.makeText(context, getErrorString(errorCode), Toast.LENGTH_LONG).show();
    }
}
