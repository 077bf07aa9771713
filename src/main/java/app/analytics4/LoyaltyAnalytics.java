/*
 * Builds parameterless EventParams for loyalty taps on the event, profile and tour screens,
 * reached through INSTANCE. The three methods differ only in their event names.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.collections.MapsKt;

public final class LoyaltyAnalytics {
    public static final LoyaltyAnalytics INSTANCE = new LoyaltyAnalytics();

    public final EventParams tapLoyaltyOnEvent() {
        return new EventParams("tap_loyalty_on_event", MapsKt.emptyMap());
    }

    public final EventParams tapLoyaltyOnProfile() {
        return new EventParams("tap_loyalty_on_profile", MapsKt.emptyMap());
    }

    public final EventParams tapLoyaltyOnTour() {
        return new EventParams("tap_loyalty_on_tour", MapsKt.emptyMap());
    }
}
