/*
 * Declares two getters: one for a KameleoonPrefs session and one for a KameleoonSource storage.
 */
package app.di2;

import app.orders.KameleoonSource;
import app.prefs.KameleoonPrefs;

public interface AppDependencies {
    KameleoonPrefs getSession();
    KameleoonSource getStorage();
}
