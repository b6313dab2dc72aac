// Stand-in for Crashlytics' report sender to DataTransport (not served here).
package ug;

public class j0_2 {
}
