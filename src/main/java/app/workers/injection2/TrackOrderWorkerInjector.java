/*
 * Static setters that assign AppPreferences and TrackingService straight into TrackOrderWorker
 * fields, without null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackOrderWorker;

public abstract class TrackOrderWorkerInjector {

    public static void injectAppPreferences(
            TrackOrderWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectTrackingService(
            TrackOrderWorker injectInstance,
            TrackingService trackingService
    ) {
        // The setters write separate fields, so they may be called in either order.
        injectInstance.trackingService = trackingService;
    }

}
