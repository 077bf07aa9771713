/*
 * Builds the parameterless copy_ref_code and share_ref_code events from static methods. They use
 * Java's Collections.emptyMap where sibling classes use Kotlin's emptyMap.
 */
package app.analytics4;

import analytics2.EventParams;

import java.util.Collections;

public final class ReferralAnalytics {
    public static final ReferralAnalytics INSTANCE = new ReferralAnalytics();

    public static EventParams copyRefCode() {
        return new EventParams("copy_ref_code", Collections.emptyMap());
    }

    public static EventParams shareRefCode() {
        return new EventParams("share_ref_code", Collections.emptyMap());
    }
}
