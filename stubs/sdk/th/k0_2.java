// Stand-in for Firebase Messaging's service-connection bind request (not served here)
package th;

import android.content.Intent;

public final class k0_2 {
    public static class a_2 {
        public final Intent a;

        public a_2(Intent intent) {
            this.a = intent;
        }

        /** Marks the request as finished. */
        public void a() {
        }
    }
}
