/*
 * Sets the subscriber API and the session storage into public fields of an
 * EdnaTagCityToUserWorker. Each static method only assigns, so a second call replaces the earlier
 * value.
 */
package app.injection;

import app.ralvara.settings.SessionStorage;
import app.subscribers.api.SubscriberApi;

import ru.ralvara.feature.edna.worker.EdnaTagCityToUserWorker;

public abstract class EdnaTagCityToUserWorkerInjector {
    public static void injectEdnaService(EdnaTagCityToUserWorker ednaTagCityToUserWorker, SubscriberApi subscriberApi) {
        ednaTagCityToUserWorker.ednaService = subscriberApi;
    }

    public static void injectKmpPrefs(EdnaTagCityToUserWorker ednaTagCityToUserWorker, SessionStorage sessionStorage) {
        ednaTagCityToUserWorker.kmpPrefs = sessionStorage;
    }
}
