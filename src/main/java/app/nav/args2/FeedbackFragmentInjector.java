/*
 * Three static setters fill a FeedbackFragment's appPrefs, kmpPrefs and vmFactory fields with the
 * given objects; each write is unconditional, so passing null clears the field and a repeat call
 * overwrites it.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.FeedbackFragment;

public abstract class FeedbackFragmentInjector {

    public static void injectRouter(FeedbackFragment instance, AppPreferences appPreferences) {
        instance.appPrefs = appPreferences;
    }

    public static void injectResources(FeedbackFragment instance, SessionStorage kmpPrefs) {
        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectViewModelFactory(FeedbackFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }

}
