// Stand-in for the Facebook SDK's LoginManager. Its log-in answers for the Facebook account a test
// sets in `account`; with none, nobody is signed in and the log-in ends cancelled.
package sb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Collection;

public final class n_2 {
    /** The Facebook account on the device; null when none is signed in. */
    public static AccessToken account;

    public static final Companion j = new Companion();

    public static final class Companion {
        private final n_2 instance = new n_2();

        /** getInstance */
        public n_2 a() {
            return instance;
        }
    }

    /** logOut */
    public void d() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Opens the log-in for the permissions; its answer comes back under the Login request code. */
    public void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        activity.startActivityForResult(intent, jb.e_2.c_2.Login.a());
    }
}
