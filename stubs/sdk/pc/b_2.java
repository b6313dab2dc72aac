// Stand-in for Google Sign-In's GoogleSignInResult (play-services-auth is not served here): a
// sign-in's status (a) and account (b).
package pc;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    public final Status a;
    public final GoogleSignInAccount b;

    public b_2(GoogleSignInAccount account, Status status) {
        this.b = account;
        this.a = status;
    }
}
