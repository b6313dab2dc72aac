// Stand-in for the Facebook SDK's suggested-events view observer (not rebuilt here): the observed activity.
package hb;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class e_2 {
    public final WeakReference<Activity> a;

    public e_2(Activity activity) {
        this.a = new WeakReference<>(activity);
    }
}
