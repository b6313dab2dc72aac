// Stand-in for an image library's resource adapter (internal, not served here): hands the resource
// back unchanged.
package drawable;

import android.content.res.Resources;
import resource.ResourceItem;

public final class ResourceAdapter {
    private ResourceAdapter() {
    }

    public static ResourceItem adapt(Resources resources, ResourceItem resource) {
        return resource;
    }
}
