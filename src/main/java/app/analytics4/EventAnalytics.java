/*
 * Builds EventParams for actions taken on an event page. Unlike most sibling classes, its methods
 * are static, so callers need not go through INSTANCE. Each call returns a new object with a fixed
 * name and a map of its arguments. The int ids are boxed with Integer.valueOf, while
 * addPromocodeFromEvent takes a nullable Integer eventId.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class EventAnalytics {
    public static final EventAnalytics INSTANCE = new EventAnalytics();

    public static EventParams addPromocodeFromEvent(String promocode, Integer eventId, String eventSlug) {
        return new EventParams("add_promocode_from_event", MapsKt.mapOf(TuplesKt.to("promocode", promocode), TuplesKt.to("event_id", eventId), TuplesKt.to("event_slug", eventSlug)));
    }

    public static EventParams imageFullscreen(int eventId, String eventSlug) {
        return new EventParams("image_fullscreen", MapsKt.mapOf(TuplesKt.to("event_id", Integer.valueOf(eventId)), TuplesKt.to("event_slug", eventSlug)));
    }

    public static EventParams openVenueFromEvent(int eventId, String eventSlug, int venueId) {
        return new EventParams("open_venue_from_event", MapsKt.mapOf(TuplesKt.to("event_id", Integer.valueOf(eventId)), TuplesKt.to("event_slug", eventSlug), TuplesKt.to("venue_id", Integer.valueOf(venueId))));
    }

    public static EventParams shareEvent() {
        return new EventParams("share_event", MapsKt.emptyMap());
    }
}
