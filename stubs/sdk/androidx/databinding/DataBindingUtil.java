// Stand-in for androidx data binding's DataBindingUtil (databinding-runtime is not in this build): inflate, attaching the
// layout; no generated binding exists, so it answers null.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class DataBindingUtil {
    public static <T> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        inflater.inflate(layoutId, parent, attachToParent);
        return null;
    }
}
