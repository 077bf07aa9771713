package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class EventAnalytics {
    public static final EventAnalytics INSTANCE = new EventAnalytics();

    /**
     * All three values may be null and are sent unchanged under their keys.
     */
    public static EventParams addPromocodeFromEvent(String str, Integer num, String str2) {
        return new EventParams("add_promocode_from_event", MapsKt.mapOf(TuplesKt.to("promocode", str), TuplesKt.to("event_id", num), TuplesKt.to("event_slug", str2)));
    }

    /**
     * The event id is a primitive int here, so event_id is never null, unlike in
     * addPromocodeFromEvent.
     */
    public static EventParams imageFullscreen(int i, String str) {
        return new EventParams("image_fullscreen", MapsKt.mapOf(TuplesKt.to("event_id", Integer.valueOf(i)), TuplesKt.to("event_slug", str)));
    }

    public static EventParams openVenueFromEvent(int i, String str, int i2) {
        return new EventParams("open_venue_from_event", MapsKt.mapOf(TuplesKt.to("event_id", Integer.valueOf(i)), TuplesKt.to("event_slug", str), TuplesKt.to("venue_id", Integer.valueOf(i2))));
    }

    public static EventParams shareEvent() {
        return new EventParams("share_event", MapsKt.emptyMap());
    }
}
