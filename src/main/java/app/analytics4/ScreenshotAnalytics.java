/*
 * Builds the take_screenshot event with event_id and event_slug. event_id is boxed from an int
 * argument, so it is never null; event_slug may be null.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ScreenshotAnalytics {
    public static final ScreenshotAnalytics INSTANCE = new ScreenshotAnalytics();

    public final EventParams takeScreenshot(int eventId, String eventSlug) {
        return new EventParams("take_screenshot", MapsKt.mapOf(TuplesKt.to("event_id", Integer.valueOf(eventId)), TuplesKt.to("event_slug", eventSlug)));
    }
}
