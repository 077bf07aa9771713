/*
 * Four static setters hand a ForYouFragment its analytics, preferences, session storage and
 * view-model factory by direct field writes. Nothing is validated, and since these are plain
 * assignments the fragment keeps the very references passed in.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.ForYouFragment;

public abstract class ForYouFragmentInjector {

    public static void injectAnalytics(ForYouFragment instance, Analytics analytics) {

        instance.analytics = analytics;
    }

    /**
     * The AppPreferences is stored in the field helper.
     */
    public static void injectAppPreferences(ForYouFragment instance, AppPreferences appPreferences) {

        instance.helper = appPreferences;
    }


    public static void injectSessionStorage(ForYouFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectViewModelFactory(ForYouFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }






}
