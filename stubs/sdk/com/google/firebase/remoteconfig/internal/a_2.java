// Stand-in for a Firebase Remote Config internal (not served here)
package com.google.firebase.remoteconfig.internal;

public final class a_2 {
    public static class a_3 {
    }
}
