/*
 * Setters that copy appPrefs, the SessionStorage and a TrackingService into matching fields of
 * SetProfileWorker, one field per call and without null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.SetProfileWorker;

public abstract class SetProfileWorkerInjector {

    public static void injectAppPreferences(
            SetProfileWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectSessionStorage(
            SetProfileWorker injectInstance,
            SessionStorage sessionStorage
    ) {
        // SessionStorage goes into kmpPrefs, as in SetCustomerWorkerInjector.
        injectInstance.kmpPrefs = sessionStorage;
    }

    public static void injectTrackingService(
            SetProfileWorker injectInstance,
            TrackingService trackingService
    ) {
        // Overwrites trackingService with no null check.
        injectInstance.trackingService = trackingService;
    }

}
