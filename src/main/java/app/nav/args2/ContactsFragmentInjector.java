/*
 * Four static setters inject a ContactsFragment's collaborators by plain field writes; the
 * fragment's fields must be public because it lives in another package, and the calls are
 * independent of one another.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import checkout.DeepLinkHandler;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.ContactsFragment;

public abstract class ContactsFragmentInjector {
    public static void injectConfig(ContactsFragment instance, DeepLinkHandler deepLinkHandler) {

        instance.appLinkHandler = deepLinkHandler;
    }

    /**
     * The AppPreferences is stored in helper; no field named router is set.
     */
    public static void injectRouter(ContactsFragment instance, AppPreferences appPreferences) {
        instance.helper = appPreferences;
    }

    public static void injectResources(ContactsFragment instance, SessionStorage kmpPrefs) {
        instance.kmpPrefs = kmpPrefs;
    }

    public static void injectViewModelFactory(ContactsFragment instance, ViewModelProvider.Factory vmFactory) {

        instance.vmFactory = vmFactory;
    }
}
