// Stand-in for the Facebook SDK's app-events flush reason (not rebuilt here).
package wa;

public enum m_2 {
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT
}
