// Stand-in for DataTransport's SynchronizationGuard (not served here); post stands for runCriticalSection
package dj;

public interface SynchronizationGuard {
    Object post(GuardedBlock block);
}
