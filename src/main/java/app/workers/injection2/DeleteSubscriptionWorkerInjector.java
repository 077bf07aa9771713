/*
 * Setters that each copy one dependency into a field of DeleteSubscriptionWorker, without null
 * checks; every call replaces the field's previous value.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.workers.DeleteSubscriptionWorker;

public abstract class DeleteSubscriptionWorkerInjector {

    public static void injectAppPreferences(
            DeleteSubscriptionWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectSessionStorage(
            DeleteSubscriptionWorker injectInstance,
            SessionStorage sessionStorage
    ) {
        // The SessionStorage lands in kmpPrefs.
        injectInstance.kmpPrefs = sessionStorage;
    }

    public static void injectPushTrackingService(
            DeleteSubscriptionWorker injectInstance,
            PushTrackingService pushTrackingService
    ) {
        // Tracking here uses PushTrackingService, not the plain TrackingService used by the Set
        // and Track view workers.
        injectInstance.trackingService = pushTrackingService;
    }

}
