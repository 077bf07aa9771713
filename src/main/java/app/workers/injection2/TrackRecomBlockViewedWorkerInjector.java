/*
 * Static setters that assign AppPreferences and TrackingService directly to
 * TrackRecomBlockViewedWorker fields, without null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackRecomBlockViewedWorker;

public abstract class TrackRecomBlockViewedWorkerInjector {

    public static void injectAppPreferences(
            TrackRecomBlockViewedWorker injectInstance,
            AppPreferences appPreferences
    ) {
        // Replaces any earlier appPrefs value on the worker.
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectTrackingService(
            TrackRecomBlockViewedWorker injectInstance,
            TrackingService trackingService
    ) {
        // Uses TrackingService, not PushTrackingService.
        injectInstance.trackingService = trackingService;
    }

}
