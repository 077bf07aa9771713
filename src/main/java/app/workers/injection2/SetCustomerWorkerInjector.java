package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.SetCustomerWorker;

/**
 * Writes SetCustomerWorker fields directly from another package, so those fields must stay public
 * for this to compile.
 */
public abstract class SetCustomerWorkerInjector {

    public static void injectAnalytics(
            SetCustomerWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectSettings(
            SetCustomerWorker injectInstance,
            SessionStorage settings
    ) {
        injectInstance.kmpPrefs = settings;
    }

    public static void injectTrackingService(
            SetCustomerWorker injectInstance,
            TrackingService trackingService
    ) {
        injectInstance.trackingService = trackingService;
    }

}
