// Stand-in for the Facebook SDK's batch of app events by key (not rebuilt here).
package appevents;

import java.util.HashMap;
import java.util.List;

public final class AppEvents {
    public final HashMap<AccessTokenAppIdPair, List<AppEvent>> map = new HashMap<>();
}
