// Stand-in for a Play Core dependency-injection module of an unidentified SDK (not served here): holds the app context.
package mf;

public interface j_2 {
    android.content.Context a();
}
