// Stand-in for Google Play services' GoogleApiAvailability (play-services-base is not served here):
// the served GoogleApiAvailabilityLight answers from the device's packages; this adds the error
// notification, shown as a toast.
package com.google.android.gms.common;

import android.content.Context;
import android.widget.Toast;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public void showErrorNotification(Context context, int errorCode) {
        Toast.makeText(context, getErrorString(errorCode), Toast.LENGTH_LONG).show();
    }
}
