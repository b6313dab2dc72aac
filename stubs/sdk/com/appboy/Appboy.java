// Stand-in for com.appboy.Appboy, the Braze SDK's former entry class (a marketing service not rebuilt here).
package com.appboy;

public class Appboy {
    /** The user the marketing service was last told about. */
    public String userId;

    /** changeUser, as the SDK's background lambda calls it: remembers the user. */
    public static void v(Appboy appboy, String userId) {
        appboy.userId = userId;
    }
}
