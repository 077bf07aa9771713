package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackDeliveryWorker;

/**
 * Unlike most workers here, this one takes a PushTrackingService.
 */
public abstract class TrackDeliveryWorkerInjector {

    public static void injectAnalytics(
            TrackDeliveryWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectSettings(
            TrackDeliveryWorker injectInstance,
            SessionStorage settings
    ) {
        // Settings are stored in pushHelper, not in kmpPrefs as in other workers.
        injectInstance.pushHelper = settings;
    }

    public static void injectPushTrackingService(
            TrackDeliveryWorker injectInstance,
            PushTrackingService pushTrackingService
    ) {
        // The push tracking service goes into trackingService.
        injectInstance.trackingService = pushTrackingService;
    }

}
