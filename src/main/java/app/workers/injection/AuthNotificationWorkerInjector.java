/*
 * Field-injection helpers for AuthNotificationWorker that write each dependency straight into a
 * worker field.
 */
package app.workers.injection;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import ru.ralvara.workmanager.AuthNotificationWorker;

public abstract class AuthNotificationWorkerInjector {
    /**
     * Sets the worker's appPrefs field to the given AppPreferences instance.
     */
    public static void injectNotifier(AuthNotificationWorker authNotificationWorker, AppPreferences appPreferences) {
        authNotificationWorker.appPrefs = appPreferences;
    }

    public static void injectSessionStore(AuthNotificationWorker authNotificationWorker, SessionStorage sessionStorage) {
        authNotificationWorker.sessionStorage = sessionStorage;
    }
}
