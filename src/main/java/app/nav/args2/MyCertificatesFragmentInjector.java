/*
 * Four static setters wire a MyCertificatesFragment by writing each argument into one public
 * field; the calls are independent, and later ones replace earlier values.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.MyCertificatesFragment;

public abstract class MyCertificatesFragmentInjector {
    public static void injectAnalytics(MyCertificatesFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAppPreferences(MyCertificatesFragment instance, AppPreferences appPreferences) {
        instance.helper = appPreferences;
    }

    /**
     * The SessionStorage is written to router rather than to a kmpPrefs field, so router's
     * declared type must accept a SessionStorage.
     */
    public static void injectSessionStorage(MyCertificatesFragment instance, SessionStorage kmpPrefs) {
        instance.router = kmpPrefs;
    }

    public static void injectViewModelFactory(MyCertificatesFragment instance, ViewModelProvider.Factory vmFactory) {

        instance.vmFactory = vmFactory;
    }
}
