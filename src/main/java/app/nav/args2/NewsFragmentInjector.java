/*
 * Three static setters fill a NewsFragment's appLinkHandler, analyticsTracker and kmpPrefs fields
 * from their arguments, with no checks and no dependence on each other's order.
 */
package app.nav.args2;

import checkout.DeepLinkHandler;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.NewsFragment;

public abstract class NewsFragmentInjector {
    public static void injectConfig(NewsFragment instance, DeepLinkHandler deepLinkHandler) {

        instance.appLinkHandler = deepLinkHandler;
    }

    /**
     * The AppPreferences is written to analyticsTracker.
     */
    public static void injectRouter(NewsFragment instance, AppPreferences appPreferences) {
        instance.analyticsTracker = appPreferences;
    }

    public static void injectResources(NewsFragment instance, SessionStorage kmpPrefs) {
        instance.kmpPrefs = kmpPrefs;
    }
}
