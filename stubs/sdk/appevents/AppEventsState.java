// Stand-in for the Facebook SDK's pending events of one key (not rebuilt here); it sends nothing.
package appevents;

import attribution.AdvertisingInfo;
import java.util.ArrayList;
import java.util.List;

public final class AppEventsState {
    public final AdvertisingInfo advertisingInfo;
    public final String anonymousAppDeviceGUID;
    private final List<AppEvent> events = new ArrayList<>();

    public AppEventsState(AdvertisingInfo advertisingInfo, String anonymousAppDeviceGUID) {
        this.advertisingInfo = advertisingInfo;
        this.anonymousAppDeviceGUID = anonymousAppDeviceGUID;
    }

    public synchronized void addEvent(AppEvent event) {
        events.add(event);
    }

    public synchronized List<AppEvent> getEvents() {
        return events;
    }
}
