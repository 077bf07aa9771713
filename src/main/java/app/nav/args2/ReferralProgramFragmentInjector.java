/*
 * Four static setters give a ReferralProgramFragment its analytics, preferences, clipboard manager
 * and session storage by direct public-field writes, with no checks and no required order.
 */
package app.nav.args2;

import android.content.ClipboardManager;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

import ru.ralvara.ui.fragments.profile.ReferralProgramFragment;

public abstract class ReferralProgramFragmentInjector {
    public static void injectSession(ReferralProgramFragment instance, Analytics session) {

        instance.analytics = session;
    }

    /**
     * The AppPreferences is stored in referralService, so that field's type must accept an
     * AppPreferences.
     */
    public static void injectRouter(ReferralProgramFragment instance, AppPreferences appPreferences) {

        instance.referralService = appPreferences;
    }

    public static void injectClipboard(ReferralProgramFragment instance, ClipboardManager clipboardManager) {

        instance.clipboardManager = clipboardManager;
    }

    public static void injectResources(ReferralProgramFragment instance, SessionStorage kmpPrefs) {

        instance.kmpPrefs = kmpPrefs;
    }

}
