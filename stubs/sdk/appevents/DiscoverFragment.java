// Stand-in for the Facebook SDK's anonymous device id source (not rebuilt here): one random id per
// process.
package appevents;

import android.content.Context;
import java.util.UUID;

public final class DiscoverFragment {
    private static String guid;

    private DiscoverFragment() {
    }

    public static synchronized String create(Context context) {
        if (guid == null) guid = UUID.randomUUID().toString();
        return guid;
    }
}
