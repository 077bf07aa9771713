/*
 * Four static setters hand a RefundUnauthFragment its DeepLinkHandler, AppPreferences,
 * SessionStorage and ViewModelProvider.Factory by writing each into one public field. Nothing is
 * checked, so a null argument leaves that field null, and a repeated call overwrites it.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import checkout.DeepLinkHandler;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.RefundUnauthFragment;

public abstract class RefundUnauthFragmentInjector {
    public static void injectConfig(RefundUnauthFragment instance, DeepLinkHandler appLinkHandler) {
        instance.appLinkHandler = appLinkHandler;
    }
    /**
     * Here the AppPreferences is held in appNavigator.
     */
    public static void injectRouter(RefundUnauthFragment instance, AppPreferences appNavigator) {

        instance.appNavigator = appNavigator;
    }
    public static void injectResources(RefundUnauthFragment instance, SessionStorage kmpPrefs) {
        instance.kmpPrefs = kmpPrefs;
    }
    public static void injectViewModelFactory(RefundUnauthFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
