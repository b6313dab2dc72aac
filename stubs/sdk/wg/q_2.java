// Stand-in for Firebase Crashlytics' report value class Session.Event.Application.Execution.Thread; not served here.
package wg;

public final class q_2 {
    public final String name;
    public final int importance;
    public final b0_2 frames;

    /** The last argument is the generated constructor's synthetic access marker; it is unused. */
    public q_2(String name, int importance, b0_2 frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
