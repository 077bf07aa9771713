/*
 * Two static setters, each assigning one dependency straight to a TrackAddToCartWorker field with
 * no null check.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackAddToCartWorker;

/**
 * Fills TrackAddToCartWorker's appPrefs and trackingService. This worker has no SessionStorage setter.
 */
public abstract class TrackAddToCartWorkerInjector {

    public static void injectAppPreferences(
            TrackAddToCartWorker injectInstance,
            AppPreferences appPreferences
    ) {
        // Replaces any previously injected AppPreferences.
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectTrackingService(
            TrackAddToCartWorker injectInstance,
            TrackingService trackingService
    ) {
        // Takes the plain TrackingService rather than PushTrackingService.
        injectInstance.trackingService = trackingService;
    }

}
