package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackRecomBlockViewedWorker;

/**
 * Sets TrackRecomBlockViewedWorker's appPrefs and trackingService. The two setters are independent
 * and can run in any order.
 */
public abstract class TrackRecomBlockViewedWorkerInjector {

    public static void injectAnalytics(
            TrackRecomBlockViewedWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectTrackingService(
            TrackRecomBlockViewedWorker injectInstance,
            TrackingService trackingService
    ) {
        injectInstance.trackingService = trackingService;
    }

}
