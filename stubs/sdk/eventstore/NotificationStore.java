// Stand-in for DataTransport's SQLite event store (not served here)
package eventstore;

public class NotificationStore {
    public interface Clock {
        long getTime();
    }

    public Clock clock = System::currentTimeMillis;
}
