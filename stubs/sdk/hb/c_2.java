// Stand-in for the Facebook SDK's suggested-events view helpers (not rebuilt here): no clickable views, no text.
package hb;

import android.view.View;

import java.util.Collections;
import java.util.List;

public final class c_2 {
    public static List<View> a(View root) {
        return Collections.emptyList();
    }

    public static String d(View view) {
        return "";
    }
}
