// Stand-in for Play services' binder-identity callable (not served here), under the name the app uses.
package shared;

public interface ValueCallable {
    Object call();
}
