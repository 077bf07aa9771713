/*
 * Four static setters wire a RefundProductsDetailsFragment by assigning the given Analytics,
 * AppPreferences, SessionStorage and ViewModelProvider.Factory to its public fields. The setters
 * share nothing but the fragment instance, so they may be called in any order, and calling one
 * twice keeps only the second value.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.RefundProductsDetailsFragment;

public abstract class RefundProductsDetailsFragmentInjector {
    public static void injectAnalytics(RefundProductsDetailsFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The AppPreferences goes into appConfig.
     */
    public static void injectAppPreferences(RefundProductsDetailsFragment instance, AppPreferences appPreferences) {

        instance.appConfig = appPreferences;
    }

    public static void injectSessionStorage(RefundProductsDetailsFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectViewModelFactory(RefundProductsDetailsFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }
}
