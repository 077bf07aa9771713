/*
 * Two static setters fill a BonusDetailsFragment's fields; each overwrites its own field with no
 * null check, so a second call replaces the earlier value.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.BonusDetailsFragment;

public abstract class BonusDetailsFragmentInjector {
    public static void injectRouter(BonusDetailsFragment instance, AppPreferences appPreferences) {

        instance.helper = appPreferences;
    }

    public static void injectViewModelFactory(BonusDetailsFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }
}
