/*
 * Two static setters give a TicketViewFragment its Analytics and ViewModelProvider.Factory;
 * injectSession writes the Analytics into analytics, and a repeated call replaces the stored
 * value.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import ru.ralvara.ui.fragments.profile.TicketViewFragment;

public abstract class TicketViewFragmentInjector {
    public static void injectSession(TicketViewFragment instance, Analytics session) {
        instance.analytics = session;
    }
    public static void injectViewModelFactory(TicketViewFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
