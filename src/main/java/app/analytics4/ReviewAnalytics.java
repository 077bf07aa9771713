/*
 * Builds parameterless events for the review banner: one when it is shown and one for each answer,
 * yes or no. Each call returns a new EventParams with an empty map.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.collections.MapsKt;

public final class ReviewAnalytics {
    public static final ReviewAnalytics INSTANCE = new ReviewAnalytics();

    public final EventParams showReviewBanner() {
        return new EventParams("show_review_banner", MapsKt.emptyMap());
    }

    public final EventParams tapReviewBannerNo() {
        return new EventParams("tap_review_banner_no", MapsKt.emptyMap());
    }

    public final EventParams tapReviewBannerYes() {
        return new EventParams("tap_review_banner_yes", MapsKt.emptyMap());
    }
}
