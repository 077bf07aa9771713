package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.SetProfileWorker;

/**
 * Each setter writes one public SetProfileWorker field. Values are stored as given, null included.
 */
public abstract class SetProfileWorkerInjector {

    public static void injectAnalytics(
            SetProfileWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectSettings(
            SetProfileWorker injectInstance,
            SessionStorage settings
    ) {
        // SessionStorage goes into kmpPrefs.
        injectInstance.kmpPrefs = settings;
    }

    public static void injectTrackingService(
            SetProfileWorker injectInstance,
            TrackingService trackingService
    ) {
        injectInstance.trackingService = trackingService;
    }

}
