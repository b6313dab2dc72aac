// Stand-in for a Firebase Crashlytics internal that forwards analytics events (not served here)
package qg;

import kc.EventConnector;

public class EventRelay {
    public EventConnector.EventListener listener;
}
