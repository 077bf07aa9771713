/*
 * Static setters that assign AppPreferences and a WelcomeSequenceService directly to
 * WelcomeSequenceWorker fields, without null checks.
 */
package app.workers.injection2;

import preferences.AppPreferences;

import ru.ralvara.feature.retail.rocket.services.WelcomeSequenceService;
import ru.ralvara.feature.retail.rocket.workers.WelcomeSequenceWorker;

public abstract class WelcomeSequenceWorkerInjector {

    public static void injectAppPreferences(
            WelcomeSequenceWorker injectInstance,
            AppPreferences appPreferences
    ) {
        injectInstance.appPrefs = appPreferences;
    }

    public static void injectWelcomeSequenceService(
            WelcomeSequenceWorker injectInstance,
            WelcomeSequenceService welcomeSequenceService
    ) {
        // Unlike the tracking workers, this one gets a WelcomeSequenceService instead of any
        // TrackingService.
        injectInstance.welcomeSequenceService = welcomeSequenceService;
    }

}
