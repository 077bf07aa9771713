/*
 * Static setters that write dependencies straight into public fields of an AboutAppFragment; the
 * class is abstract and holds no state of its own, so the fragment instance is the only thing
 * these calls change, and their order does not matter.
 */
package app.nav.args2;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.AboutAppFragment;

public abstract class AboutAppFragmentInjector {
    public static void injectAnalytics(AboutAppFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The AppPreferences goes into tracker.
     */
    public static void injectAppPreferences(AboutAppFragment instance, AppPreferences appPreferences) {
        instance.tracker = appPreferences;
    }

    public static void injectAppVersion(AboutAppFragment instance, String appVersion) {
        instance.appVersion = appVersion;
    }

    public static void injectSessionStorage(AboutAppFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }

}
