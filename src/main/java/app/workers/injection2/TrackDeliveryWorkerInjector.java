/*
 * Static setters that write AppPreferences, SessionStorage and PushTrackingService into
 * TrackDeliveryWorker fields, one per call, with no null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackDeliveryWorker;

public abstract class TrackDeliveryWorkerInjector {

    /**
     * Each call overwrites appPrefs; the three setters touch separate fields, so their order does
     * not matter.
     */
    public static void injectAppPreferences(
            TrackDeliveryWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectSessionStorage(
            TrackDeliveryWorker injectInstance,
            SessionStorage sessionStorage
    ) {
        // The SessionStorage is stored in pushHelper, not in kmpPrefs as in other workers.
        injectInstance.pushHelper = sessionStorage;
    }

    public static void injectPushTrackingService(
            TrackDeliveryWorker injectInstance,
            PushTrackingService pushTrackingService
    ) {
        // Tracking uses PushTrackingService, matching the other push workers
        // DeleteSubscriptionWorker and TrackTapWorker.
        injectInstance.trackingService = pushTrackingService;
    }

}
