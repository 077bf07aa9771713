/*
 * Builds the push_notification event with one parameter, status: the given boolean, boxed with
 * Boolean.valueOf so the map can hold it.
 */
package app.analytics4;

import analytics2.EventParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PushAnalytics {
    public static final PushAnalytics INSTANCE = new PushAnalytics();

    public final EventParams pushNotification(boolean status) {
        return new EventParams("push_notification", MapsKt.mapOf(TuplesKt.to("status", Boolean.valueOf(status))));
    }
}
