/*
 * Four static setters put a FavoritesVenuesFragment's dependencies into its public fields by
 * direct assignment; the class keeps no state, and each call touches a single field, so call order
 * is free and later calls win.
 */
package app.nav.args2;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import app.images.FavoritesManager;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.FavoritesVenuesFragment;

public abstract class FavoritesVenuesFragmentInjector {
    public static void injectSession(FavoritesVenuesFragment instance, Analytics session) {
        instance.analytics = session;
    }

    /**
     * AppPreferences goes into analyticsTracker, so that field's type must accept an
     * AppPreferences.
     */
    public static void injectRouter(FavoritesVenuesFragment instance, AppPreferences appPreferences) {

        instance.analyticsTracker = appPreferences;
    }

    /**
     * The FavoritesManager goes into favoritesManager, whatever the method is named.
     */
    public static void injectImageLoader(FavoritesVenuesFragment instance, FavoritesManager remoteConfig) {

        instance.favoritesManager = remoteConfig;
    }

    public static void injectViewModelFactory(FavoritesVenuesFragment instance, ViewModelProvider.Factory viewModelFactory) {

        instance.viewModelFactory = viewModelFactory;
    }

}
