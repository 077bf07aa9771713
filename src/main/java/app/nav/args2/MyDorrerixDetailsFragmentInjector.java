/*
 * Three static setters assign an Analytics, an EventVisibilityHandler and a javax.inject Provider
 * to a MyDorrerixDetailsFragment's public fields.
 */
package app.nav.args2;

import analytics.Analytics;

import analytics.EventVisibilityHandler;

import javax.inject.Provider;

import ru.ralvara.ui.fragments.profile.MyDorrerixDetailsFragment;

public abstract class MyDorrerixDetailsFragmentInjector {
    public static void injectSession(MyDorrerixDetailsFragment instance, Analytics session) {
        instance.analytics = session;
    }

    public static void injectCart(MyDorrerixDetailsFragment instance, EventVisibilityHandler eventVisibilityHandler) {

        instance.eventVisibilityHandler = eventVisibilityHandler;
    }

    /**
     * Takes a raw javax.inject Provider and stores it unchanged in viewModelFactory, so that
     * field's type must accept a Provider.
     */
    public static void injectUser(MyDorrerixDetailsFragment instance, Provider viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
