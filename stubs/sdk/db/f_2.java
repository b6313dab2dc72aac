// Stand-in for the Facebook SDK's view hierarchy helper (not rebuilt here): the activity's content root.
package db;

import android.app.Activity;
import android.view.View;

public final class f_2 {
    public static View b(Activity activity) {
        return activity == null ? null : activity.getWindow().getDecorView().getRootView();
    }
}
