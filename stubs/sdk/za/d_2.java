// Stand-in for the Facebook SDK's sensitive-view check (not rebuilt here): no view counts as sensitive.
package za;

import android.view.View;

public final class d_2 {
    public static boolean b(View view) {
        return false;
    }
}
