// Stand-in for DataTransport's WorkInitializer (not served here)
package ic;

/**
 * Fields only; DataTransport's WorkInitializer also schedules contexts.
 */
public class SchedulerInitializer {
    public interface Store {
        Iterable<Object> activeContexts();
    }

    public interface Scheduler {
        void schedule(Object transportContext, int attemptNumber);
    }

    public Store store;
    public Scheduler scheduler;
    public dj.SynchronizationGuard dispatcher;
}
