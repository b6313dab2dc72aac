// Stand-in for the Facebook SDK's suggested-events listener binder (not rebuilt here): binds nothing.
package hb;

import android.view.View;

public final class f_2 {
    public static final a_2 e = new a_2();

    public static final class a_2 {
        public void b(View view, View rootView, String activityName) {
        }

        public void c(String predictedEvent, String buttonText, float[] dense) {
        }
    }

    /** The observed activity's name. */
    public String d;
}
