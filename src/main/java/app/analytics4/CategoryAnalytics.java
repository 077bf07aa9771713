package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CategoryAnalytics {
    public static final CategoryAnalytics INSTANCE = new CategoryAnalytics();

    /**
     * The argument order differs from the key order: the third argument becomes pushkin and the
     * fourth has_discount. For example, tapOnCategory(1, "x", true, false) sends pushkin true and
     * has_discount false.
     */
    public final EventParams tapOnCategory(Integer categoryId, String categoryName, boolean pushkin, boolean hasDiscount) {
        return new EventParams("tap_on_category", MapsKt.mapOf(TuplesKt.to("category_id", categoryId), TuplesKt.to("category_name", categoryName), TuplesKt.to("has_discount", Boolean.valueOf(hasDiscount)), TuplesKt.to("pushkin", Boolean.valueOf(pushkin))));
    }
}
