// Stand-in for the Facebook SDK's app event (not rebuilt here): a name only.
package appevents;

public final class AppEvent {
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
