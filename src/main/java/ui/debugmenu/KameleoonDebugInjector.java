package ui.debugmenu;

import app.prefs.KameleoonPrefs;

/** Field injection of KameleoonDebugFragment, as Dagger generates it. */
public abstract class KameleoonDebugInjector {

    public static void injectKameleoonPrefs(KameleoonDebugFragment instance, KameleoonPrefs kameleoonPrefs) {
        instance.kameleoonPrefs = kameleoonPrefs;
    }
}
