/*
 * Setters that each copy one dependency into a SetCustomerWorker field, with no null check,
 * overwriting any earlier value.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.workers.SetCustomerWorker;

public abstract class SetCustomerWorkerInjector {

    public static void injectAppPreferences(
            SetCustomerWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectSessionStorage(
            SetCustomerWorker injectInstance,
            SessionStorage sessionStorage
    ) {
        // SessionStorage is stored in the kmpPrefs field.
        injectInstance.kmpPrefs = sessionStorage;
    }

    public static void injectTrackingService(
            SetCustomerWorker injectInstance,
            TrackingService trackingService
    ) {
        // This worker takes the plain TrackingService, unlike the push-tracking workers.
        injectInstance.trackingService = trackingService;
    }

}
