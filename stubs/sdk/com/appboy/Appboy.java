// Stand-in for com.appboy.Appboy, the Braze SDK's former entry class (a marketing service not rebuilt here).
package com.appboy;

public class Appboy {
    /** The user the marketing service was last told about. */
    public String userId;

    /** changeUser, as the SDK's background lambda calls it: remembers the user. */
    public static void v(Appboy appboy, String userId) {
        appboy.userId = userId;
    }

    /** A background call of the SDK with three strings (app/callbacks2/DeferredTask kind 1); nothing is sent here. */
    public static void E(Appboy appboy, String first, String second, String third) {
    }

    /** The endpoint the SDK's custom endpoint provider answers for [base] under [endpoint]; unchanged here. */
    public static android.net.Uri s(String endpoint, android.net.Uri base) {
        return base;
    }
}
