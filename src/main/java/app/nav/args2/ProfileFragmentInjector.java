/*
 * Four static setters fill a ProfileFragment's analytics, appPrefs, kmpPrefs and vmFactory fields
 * straight from their arguments. They share no state beyond the fragment instance, check nothing,
 * and can be called in any order.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.ProfileFragment;

public abstract class ProfileFragmentInjector {

    public static void injectAnalytics(ProfileFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The AppPreferences goes into appPrefs.
     */
    public static void injectAppPreferences(ProfileFragment instance, AppPreferences appPreferences) {
        instance.appPrefs = appPreferences;
    }

    public static void injectSessionStorage(ProfileFragment instance, SessionStorage kmpPrefs) {
        instance.kmpPrefs = kmpPrefs;
    }

    /**
     * The factory reference is kept as is; nothing is created or copied here.
     */
    public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }

}
