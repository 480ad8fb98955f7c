package unnamed;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.util.Date;

/**
 * What fence matching works with: the stored geo events, the fences and the settings.
 */
public final class GeofenceContext {
    public final BoxQueryHelper geoEventStore;
    public final FenceStore fenceStore;
    public final ClientConfig settings;
    public final FenceNotifier notifier;

    public GeofenceContext(BoxQueryHelper geoEventStore, FenceStore fenceStore, ClientConfig settings, FenceNotifier notifier) {
        this.geoEventStore = geoEventStore;
        this.fenceStore = fenceStore;
        this.settings = settings;
        this.notifier = notifier;
    }

    /**
     * A transition the geofencing reported: its geo event (as createFenceEvent), and for an enter
     * (261) or an exit (262) the fence's notification.
     */
    public WMGeoEvent2 createEvent(int eventType, double lat, double lon, Date date, WMTimeTrackingTeamFence fence, String ssid) {
        if (eventType == 261) {
            notifier.showEnterNotification(fence);
        } else if (eventType == 262) {
            notifier.showExitNotification(fence);
        }
        return createFenceEvent(eventType, lat, lon, date, fence, ssid);
    }

    /**
     * A geo event of the given type (261 enter, 262 exit, 17 a point) at a place and time, tied to
     * the fence; ssid is the Wi-Fi the device saw, or null.
     */
    public WMGeoEvent2 createFenceEvent(int eventType, double lat, double lon, Date date, WMTimeTrackingTeamFence fence, String ssid) {
        WMGeoEvent2 event = new WMGeoEvent2();
        event.pk = date.getTime();
        event.locationDate = date;
        event.lat = lat;
        event.lon = lon;
        event.eventType = eventType;
        event.geofenceId = fence.getPk();
        event.areaId = fence.getId();
        event.fenceIds = fence.getId();
        event.areaName = fence.getAddress();
        event.ssid = ssid;
        return event;
    }
}
