package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackTapWorker;

public abstract class TrackTapWorkerInjector {

    public static void injectAnalytics(
            TrackTapWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectSettings(
            TrackTapWorker injectInstance,
            SessionStorage settings
    ) {
        // Settings go into the sessionStorage field here, not kmpPrefs as in other workers.
        injectInstance.sessionStorage = settings;
    }

    public static void injectPushTrackingService(
            TrackTapWorker injectInstance,
            PushTrackingService pushTrackingService
    ) {
        // The PushTrackingService is stored in trackingService.
        injectInstance.trackingService = pushTrackingService;
    }

}
