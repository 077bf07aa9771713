/*
 * Builds the favorites_events_recommendations event, which carries no parameters, through the
 * shared INSTANCE.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.collections.MapsKt;

public final class FavoritesAnalytics {
    public static final FavoritesAnalytics INSTANCE = new FavoritesAnalytics();

    public final EventParams favoritesEventsRecommendations() {
        return new EventParams("favorites_events_recommendations", MapsKt.emptyMap());
    }
}
