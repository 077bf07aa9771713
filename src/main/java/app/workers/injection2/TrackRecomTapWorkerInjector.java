/*
 * Static setters that assign AppPreferences and TrackingService directly to TrackRecomTapWorker
 * fields, without null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackRecomTapWorker;

public abstract class TrackRecomTapWorkerInjector {

    public static void injectAppPreferences(
            TrackRecomTapWorker injectInstance,
            AppPreferences appPreferences
    ) {
        // No null check: a null argument is stored as is.
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectTrackingService(
            TrackRecomTapWorker injectInstance,
            TrackingService trackingService
    ) {
        // A second call replaces the earlier trackingService.
        injectInstance.trackingService = trackingService;
    }

}
