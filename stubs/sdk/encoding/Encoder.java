// Stand-in for the Firebase encoders' Encoder interface (com.google.firebase:firebase-encoders is
// not served here), under the package name the app's copies of its sibling types use.
package encoding;

public interface Encoder<T, C> {
}
