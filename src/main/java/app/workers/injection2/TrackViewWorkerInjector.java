/*
 * Static setters that assign AppPreferences and TrackingService directly to TrackViewWorker
 * fields, without null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackViewWorker;

public abstract class TrackViewWorkerInjector {

    public static void injectAppPreferences(
            TrackViewWorker injectInstance,
            AppPreferences appPreferences
    ) {
        // Stored as given, including null.
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectTrackingService(
            TrackViewWorker injectInstance,
            TrackingService trackingService
    ) {
        // Separate fields, so either setter may be called first.
        injectInstance.trackingService = trackingService;
    }

}
