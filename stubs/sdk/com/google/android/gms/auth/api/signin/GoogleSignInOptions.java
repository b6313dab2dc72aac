// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth is not served here), with the
// minified member names the app uses: what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoogleSignInOptions {
    public static final Scope n = new Scope("email");
    public static final Scope o = new Scope("openid");
    public static final Scope F = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope G = new Scope("https://www.googleapis.com/auth/games");
    /** The default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions l =
            new GoogleSignInOptions(3, new ArrayList<>(), null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean idTokenRequested;
    public final boolean e;
    public final boolean f_4;
    public final String g;
    public final String h;
    public final ArrayList<Object> i;
    public final String j;

    /**
     * The version argument is ignored here, while Play services stores it on the options.
     */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, Object> extensions, String logSessionId) {
        this.b = scopes;
        this.c = account;
        this.idTokenRequested = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f_4 = forceCodeForRefreshToken;
        this.g = serverClientId;
        this.h = hostedDomain;
        this.i = new ArrayList<>(extensions.values());
        this.j = logSessionId;
    }

    /** The extensions by their type. */
    public static Map<Integer, Object> k(ArrayList<Object> extensions) {
        Map<Integer, Object> map = new HashMap<>();
        // Keys here are list positions, not each extension's type as in Play services, so two
        // extensions of one type both stay.
        for (int index = 0; index < extensions.size(); index++) map.put(index, extensions.get(index));
        return map;
    }
}
