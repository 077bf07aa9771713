/*
 * Three static setters fill a RefundAuthFragment's analytics, kmpPrefs and viewModelFactory fields
 * from their arguments; each is a single unchecked assignment.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.RefundAuthFragment;

public abstract class RefundAuthFragmentInjector {
    /**
     * The AppPreferences argument is written into the field named analytics.
     */
    public static void injectRouter(RefundAuthFragment instance, AppPreferences appPreferences) {
        instance.analytics = appPreferences;
    }
    public static void injectResources(RefundAuthFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }
    public static void injectViewModelFactory(RefundAuthFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
