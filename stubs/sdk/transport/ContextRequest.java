// Stand-in for an internal request type of a library merged into app/callbacks2/ContextListCallbacks (not served here).
package transport;

public class ContextRequest {
}
