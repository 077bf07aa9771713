/*
 * Static setters that assign AppPreferences and TrackingService directly to
 * TrackCategoryViewWorker fields, one per call, with no null check.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackCategoryViewWorker;

public abstract class TrackCategoryViewWorkerInjector {

    public static void injectAppPreferences(
            TrackCategoryViewWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectTrackingService(
            TrackCategoryViewWorker injectInstance,
            TrackingService trackingService
    ) {
        // Either setter may run first; they touch separate fields.
        injectInstance.trackingService = trackingService;
    }

}
