package app.analytics4;

import analytics2.EventParams;

import kotlin.collections.S_2;

public final class ReferralAnalytics {
    public static final ReferralAnalytics INSTANCE = new ReferralAnalytics();

    /**
     * Copying and sharing the referral code are separate event names with identical parameter
     * arguments.
     */
    public final EventParams copyRefCode() {
        return new EventParams("copy_ref_code", S_2.i());
    }

    public final EventParams shareRefCode() {
        return new EventParams("share_ref_code", S_2.i());
    }
}
