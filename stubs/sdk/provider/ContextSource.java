// Stand-in for a library's context-backed provider interface (internal, not served here).
package provider;

public interface ContextSource {
    Object tracker();
}
