// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth is not served here). Its
// sign-in screen answers for the account a test sets in `account`; with none, nobody is signed in
// and the sign-in ends cancelled.
package pc;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class a_2 {
    /** The Google account on the device; null when none is signed in. */
    public static GoogleSignInAccount account;

    public final Activity activity;
    public final GoogleSignInOptions options;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** Starts the sign-in; the result data the sign-in screen answers with rides on it. */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        if (account != null) intent.putExtra("googleSignInAccount", account);
        else intent.putExtra("googleSignInStatus", Status.RESULT_CANCELED);
        return intent;
    }
}
