// Stand-in for Crashlytics NDK's native component (not served here).
package crashlyticsndk;

public interface NativeComponent {
}
