// Stand-in for the Facebook SDK's LoginResult (its access token, a); Facebook internals are not rebuilt here.
package sb;

import com.facebook.AccessToken;

public final class o_2 {
    public final AccessToken a;

    public o_2(AccessToken token) {
        this.a = token;
    }
}
