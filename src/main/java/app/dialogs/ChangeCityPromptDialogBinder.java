/*
 * Sets five dependencies on a ChangeCityPromtDialog, each through its own static method that
 * writes one field directly with no checks, so passing null stores null. The setters share no
 * state and need no call order, but a field keeps whatever it held before until its setter runs.
 */
package app.dialogs;

import checkout.DeepLinkHandler;

import analytics.Analytics;

import preferences.AppPreferences;

import app.ralvara.settings.SessionStorage;

import app.api.EvroTor;

import ru.ralvara.ui.dialogs.ChangeCityPromtDialog;

public abstract class ChangeCityPromptDialogBinder {
    public static void injectEventTracker(final ChangeCityPromtDialog dialog, final Analytics analytics) {
        dialog.eventTracker = analytics;
    }

    /**
     * The AppPreferences argument lands in the field named sessionStore, while kmpPrefs takes the
     * SessionStorage below; swapping the two calls would not compile because the types differ.
     */
    public static void injectSessionStore(final ChangeCityPromtDialog dialog, final AppPreferences appPreferences) {
        dialog.sessionStore = appPreferences;
    }

    public static void injectApplinkHandler(final ChangeCityPromtDialog dialog, final DeepLinkHandler applinkHandler) {
        dialog.applinkHandler = applinkHandler;
    }

    public static void injectKmpPrefs(final ChangeCityPromtDialog dialog, final SessionStorage sessionStorage) {
        dialog.kmpPrefs = sessionStorage;
    }

    public static void injectEvroTor(final ChangeCityPromtDialog dialog, final EvroTor evroTor) {
        dialog.evroTor = evroTor;
    }
}
