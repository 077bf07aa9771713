/*
 * Five static setters wire a SavedSearchResultFragment by storing each argument in one public
 * field of the instance. The class is abstract and stateless; the setters neither validate
 * arguments nor depend on one another, so their order is free and a later call wins.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import analytics.EventVisibilityHandler;

import app.images.FavoritesManager;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.SavedSearchResultFragment;

public abstract class SavedSearchResultFragmentInjector {
    public static void injectSession(SavedSearchResultFragment instance, Analytics session) {
        instance.analytics = session;
    }

    /**
     * The AppPreferences ends up in navigator.
     */
    public static void injectRouter(SavedSearchResultFragment instance, AppPreferences appPreferences) {

        instance.navigator = appPreferences;
    }

    /**
     * The method named injectCart stores an EventVisibilityHandler.
     */
    public static void injectCart(SavedSearchResultFragment instance, EventVisibilityHandler eventVisibilityHandler) {

        instance.eventVisibilityHandler = eventVisibilityHandler;
    }

    /**
     * The FavoritesManager goes into favoritesManager, whatever the method is named.
     */
    public static void injectImageLoader(SavedSearchResultFragment instance, FavoritesManager shareHandler) {

        instance.favoritesManager = shareHandler;
    }

    public static void injectViewModelFactory(SavedSearchResultFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
