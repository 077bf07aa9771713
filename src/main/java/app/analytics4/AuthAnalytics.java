package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.S_2;

public final class AuthAnalytics {
    public static final AuthAnalytics INSTANCE = new AuthAnalytics();

    public final EventParams authorizationFavoritesEvents() {
        return new EventParams("authorization_favorites_events", S_2.i());
    }

    /**
     * Both values are passed through unchanged, so event_id and event_slug may be null. The keys
     * match those used in EventAnalytics and ScreenshotAnalytics.
     */
    public final EventParams goToAuthFromCheckout(Integer num, String str) {
        return new EventParams("go_to_auth_from_checkout", S_2.m(TuplesKt.to("event_id", num), TuplesKt.to("event_slug", str)));
    }

    public final EventParams logout() {
        return new EventParams("logout", S_2.i());
    }

    public final EventParams openAuthorizationCertificate() {
        return new EventParams("open_authorization_certificate", S_2.i());
    }
}
