package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackAddToCartWorker;

/**
 * Fills TrackAddToCartWorker's appPrefs and trackingService. This worker has no settings setter.
 */
public abstract class TrackAddToCartWorkerInjector {

    public static void injectAnalytics(
            TrackAddToCartWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectTrackingService(
            TrackAddToCartWorker injectInstance,
            TrackingService trackingService
    ) {
        injectInstance.trackingService = trackingService;
    }

}
