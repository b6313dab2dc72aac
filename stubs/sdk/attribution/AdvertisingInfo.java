// Stand-in for the Facebook SDK's attribution identifiers (not rebuilt here): there is no
// advertising id, so none is returned.
package attribution;

import android.content.Context;

public final class AdvertisingInfo {
    private AdvertisingInfo() {
    }

    public static AdvertisingInfo getAdvertiserIdInfo(Context context) {
        return null;
    }
}
