package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.workers.DeleteSubscriptionWorker;

/**
 * Static setters for DeleteSubscriptionWorker fields. Each is a plain assignment with no null
 * check, so a later call overwrites the earlier value.
 */
public abstract class DeleteSubscriptionWorkerInjector {

    public static void injectAnalytics(
            DeleteSubscriptionWorker injectInstance,
            AppPreferences analytics
    ) {
        injectInstance.appPrefs = analytics;
    }

    public static void injectSettings(
            DeleteSubscriptionWorker injectInstance,
            SessionStorage settings
    ) {
        injectInstance.kmpPrefs = settings;
    }

    public static void injectPushTrackingService(
            DeleteSubscriptionWorker injectInstance,
            PushTrackingService pushTrackingService
    ) {
        injectInstance.trackingService = pushTrackingService;
    }

}
