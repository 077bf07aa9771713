/*
 * Sets dependencies into three public fields of an AssignPhoneToUserWorker: preferences, session
 * storage and the subscriber API. Each static method only assigns its argument, so the calls are
 * independent and can run in any order. A repeated call replaces the earlier value.
 */
package app.injection;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;
import app.subscribers.api.SubscriberApi;

import ru.ralvara.feature.edna.worker.AssignPhoneToUserWorker;

public abstract class AssignPhoneToUserWorkerInjector {
    public static void injectAppPrefs(AssignPhoneToUserWorker assignPhoneToUserWorker, AppPreferences appPreferences) {
        assignPhoneToUserWorker.appPrefs = appPreferences;
    }

    public static void injectKmpPrefs(AssignPhoneToUserWorker assignPhoneToUserWorker, SessionStorage sessionStorage) {
        assignPhoneToUserWorker.kmpPrefs = sessionStorage;
    }

    public static void injectEdnaService(AssignPhoneToUserWorker assignPhoneToUserWorker, SubscriberApi subscriberApi) {
        assignPhoneToUserWorker.ednaService = subscriberApi;
    }
}
