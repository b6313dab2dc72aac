// Stand-in for the Firebase Analytics connector (not served here)
package kc;

import android.os.Bundle;

public interface EventConnector {
    interface EventListener {
        void onEvent(String name, Bundle params);
    }
}
