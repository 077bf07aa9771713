/*
 * Three static setters fill a SavedSearchesFragment's analyticsTracker, kmpPrefs and
 * viewModelFactory fields; each assignment is unconditional and independent of the others.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.SavedSearchesFragment;

public abstract class SavedSearchesFragmentInjector {
    /**
     * The AppPreferences goes into analyticsTracker, so that field's type must accept an
     * AppPreferences.
     */
    public static void injectRouter(SavedSearchesFragment instance, AppPreferences appPreferences) {
        instance.analyticsTracker = appPreferences;
    }

    public static void injectResources(SavedSearchesFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectViewModelFactory(SavedSearchesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
