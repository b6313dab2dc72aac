// Stand-in for an image library's request options (internal, not served here).
package options;

public class RequestParams {
}
