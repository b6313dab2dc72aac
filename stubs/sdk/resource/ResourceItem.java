// Stand-in for an image library's decoded resource (internal, not served here).
package resource;

public class ResourceItem {
}
