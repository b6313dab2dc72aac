// Stand-in for an internal loader callback of a library merged into app/callbacks2/ContextListCallbacks (not served here).
package loaders;

public final class Loaders {
    public interface LoadListener {
        Object load();
    }
}
