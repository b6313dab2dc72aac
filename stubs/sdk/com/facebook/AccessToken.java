// Stand-in for the Facebook SDK's AccessToken (served, kept as a plain stand-in here): the token of
// the signed-in Facebook account (e) and the account it stands for.
package com.facebook;

public final class AccessToken {
    public final String e;
    public final String name;
    public final String email;

    private static AccessToken current;

    public AccessToken(String token, String name, String email) {
        this.e = token;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
