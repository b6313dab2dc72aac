// Stand-in for Firebase Crashlytics' report ImmutableList; not served here.
package wg;

import java.util.Collections;
import java.util.List;

public final class b0_2 {
    public final List<Object> items;

    public b0_2(List<Object> items) {
        this.items = Collections.unmodifiableList(items);
    }
}
