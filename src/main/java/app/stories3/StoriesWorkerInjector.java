/*
 * Fills three fields of a SendViewedStoriesWorker: appPrefs from AppPreferences, kmpPrefs from
 * SessionStorage, and storiesService from StoriesApi. Each setter is independent, so they can run
 * in any order. All three should run before the worker reads those fields.
 */
package app.stories3;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.feature.stories.workers.SendViewedStoriesWorker;

import storiesapi.StoriesApi;

public abstract class StoriesWorkerInjector {

    public static void injectAppPreferences(SendViewedStoriesWorker instance, AppPreferences prefs) {
        instance.appPrefs = prefs;
    }

    public static void injectSessionStorage(SendViewedStoriesWorker instance, SessionStorage storage) {
        instance.kmpPrefs = storage;
    }

    public static void injectStoriesApi(SendViewedStoriesWorker instance, StoriesApi api) {
        instance.storiesService = api;
    }
}
