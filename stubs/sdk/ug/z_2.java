// Stand-in for Crashlytics' report with its session id and file (not served here).
package ug;

public abstract class z_2 {
    public abstract String c();

    public abstract java.io.File b();
}
