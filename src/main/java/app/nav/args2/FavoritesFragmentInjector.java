/*
 * Five static setters wire a FavoritesFragment by assigning each argument to one public field of
 * the given instance. No argument is checked for null, and no setter reads another's field, so
 * they can run in any order; a repeated call simply overwrites.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import analytics.EventVisibilityHandler;

import app.images.FavoritesManager;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.FavoritesFragment;

public abstract class FavoritesFragmentInjector {
    public static void injectSession(FavoritesFragment instance, Analytics session) {
        instance.analytics = session;
    }

    /**
     * The AppPreferences ends up in navigator.
     */
    public static void injectRouter(FavoritesFragment instance, AppPreferences appPreferences) {

        instance.navigator = appPreferences;
    }

    /**
     * The method named injectCart stores an EventVisibilityHandler.
     */
    public static void injectCart(FavoritesFragment instance, EventVisibilityHandler eventVisibilityHandler) {

        instance.eventVisibilityHandler = eventVisibilityHandler;
    }

    /**
     * The FavoritesManager goes into the field named favoritesManager, despite the method being named
     * injectImageLoader.
     */
    public static void injectImageLoader(FavoritesFragment instance, FavoritesManager router) {

        instance.favoritesManager = router;
    }


    public static void injectViewModelFactory(FavoritesFragment instance, ViewModelProvider.Factory vmFactory) {
        instance.vmFactory = vmFactory;
    }

}
