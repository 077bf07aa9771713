package app.di2;

import app.orders.SettingsSource;
import app.prefs.SettingsStorage;

/**
 * What a component exposes: the session storage and a settings source.
 */
public interface AppDependencies {
    SettingsStorage getSession();
    SettingsSource getStorage();
}
