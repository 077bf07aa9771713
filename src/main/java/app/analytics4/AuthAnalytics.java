/*
 * Builds EventParams for the authorization, logout and certificate events through the shared
 * INSTANCE, and each method pairs a fixed event name with a parameter map. Only
 * goToAuthFromCheckout adds parameters: event_id and event_slug, passed as given, so either may be
 * null.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AuthAnalytics {
    public static final AuthAnalytics INSTANCE = new AuthAnalytics();

    public final EventParams authorizationFavoritesEvents() {
        return new EventParams("authorization_favorites_events", MapsKt.emptyMap());
    }

    public final EventParams goToAuthFromCheckout(Integer eventId, String eventSlug) {
        return new EventParams("go_to_auth_from_checkout", MapsKt.mapOf(TuplesKt.to("event_id", eventId), TuplesKt.to("event_slug", eventSlug)));
    }

    public final EventParams logout() {
        return new EventParams("logout", MapsKt.emptyMap());
    }

    public final EventParams openAuthorizationCertificate() {
        return new EventParams("open_authorization_certificate", MapsKt.emptyMap());
    }
}
