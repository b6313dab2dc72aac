// Stand-in for DataTransport's SynchronizationGuard.CriticalSection (not served here)
package dj;

public interface GuardedBlock {
    Object execute();
}
