/*
 * Static setters that write AppPreferences, SessionStorage and PushTrackingService into
 * TrackTapWorker fields, one per call and unchecked for null.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.workers.TrackTapWorker;

public abstract class TrackTapWorkerInjector {

    public static void injectAppPreferences(
            TrackTapWorker injectInstance,
            AppPreferences appPreferences
    ) {
        // Each setter overwrites its own field, so the three may run in any order.
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectSessionStorage(
            TrackTapWorker injectInstance,
            SessionStorage sessionStorage
    ) {
        // The SessionStorage goes into the sessionStorage field here, not kmpPrefs as in other workers.
        injectInstance.sessionStorage = sessionStorage;
    }

    public static void injectPushTrackingService(
            TrackTapWorker injectInstance,
            PushTrackingService pushTrackingService
    ) {
        // Like DeleteSubscriptionWorker and TrackDeliveryWorker, this worker takes
        // PushTrackingService.
        injectInstance.trackingService = pushTrackingService;
    }

}
