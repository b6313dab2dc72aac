// Stand-in for Firebase Instance ID's component registrar (Firebase is not served here): the member AppHelpers calls.
package com.google.firebase.iid;

import components.ComponentLookup;

public final class Registrar {
    public static Object _lambda$getComponents$0$Registrar(ComponentLookup container) {
        return null;
    }
}
