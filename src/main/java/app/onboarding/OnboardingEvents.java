/*
 * A shared singleton builds analytics event parameters for onboarding, and each call returns a new
 * EventParams with a fixed event name.
 */
package app.onboarding;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class OnboardingEvents {
    public static final OnboardingEvents instance = new OnboardingEvents();

    public final EventParams onboardingCompleted() {
        return new EventParams("onboarding_completed");
    }

    /**
     * The page number is boxed and sent as the only entry, under the key page.
     */
    public final EventParams skipOnboarding(int page) {
        return new EventParams("skip_onboarding", MapsKt.mapOf(TuplesKt.to("page", Integer.valueOf(page))));
    }

    public final EventParams openOnboardingScreen() {
        return new EventParams("open_onboading_screen");
    }
}
