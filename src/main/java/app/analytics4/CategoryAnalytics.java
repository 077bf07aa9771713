package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CategoryAnalytics {
    public static final CategoryAnalytics INSTANCE = new CategoryAnalytics();

    /**
     * The argument order differs from the key order: z becomes pushkin and z2 becomes
     * has_discount. For example, tapOnCategory(1, "x", true, false) sends pushkin true and
     * has_discount false.
     */
    public final EventParams tapOnCategory(Integer num, String str, boolean z, boolean z2) {
        return new EventParams("tap_on_category", MapsKt.mapOf(TuplesKt.to("category_id", num), TuplesKt.to("category_name", str), TuplesKt.to("has_discount", Boolean.valueOf(z2)), TuplesKt.to("pushkin", Boolean.valueOf(z))));
    }
}
