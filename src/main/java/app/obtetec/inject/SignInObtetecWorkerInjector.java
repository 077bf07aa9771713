/*
 * Two static setters give a SignInObtetecWorker its AppPreferences and FlockApi; the FlockApi is
 * stored in obtetecService, and each call overwrites the field it targets.
 */
package app.obtetec.inject;

import app.analytics.FlockApi;

import preferences.AppPreferences;

import ru.ralvara.feature.obtetec.workers.SignInObtetecWorker;

public abstract class SignInObtetecWorkerInjector {

    /**
     * The AppPreferences goes into appPrefs.
     */
    public static void injectAppPreferences(SignInObtetecWorker instance, AppPreferences appPreferences) {
        instance.appPrefs = appPreferences;
    }

    public static void injectTracker(SignInObtetecWorker instance, FlockApi tracker) {
        instance.obtetecService = tracker;
    }

}
