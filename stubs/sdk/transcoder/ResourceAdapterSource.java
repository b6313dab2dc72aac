// Stand-in for an image library's resource transcoder source (internal, not served here): the
// interface only.
package transcoder;

import options.RequestParams;
import resource.ResourceItem;

public interface ResourceAdapterSource {
    ResourceItem adaptResources(ResourceItem adaptedConfig, RequestParams resources);
}
