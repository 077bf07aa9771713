package app.di2;

import android.content.SharedPreferences;

import app.prefs.SettingsStorage;

import inject.Checks;
import inject.Factory;
import inject.SecondProvider;

/**
 * Builds session storage from the SharedPreferences given by the preferences provider.
 */
public final class SessionProviderFactory implements Factory {
    public final SecondProvider preferencesProvider;

    public SessionProviderFactory(SecondProvider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Asks the provider for preferences on every call; any caching is up to that provider.
     */
    @Override
    public SettingsStorage get() {
        return provideSession((SharedPreferences) this.preferencesProvider.get());
    }

    public static SessionProviderFactory create(SecondProvider preferencesProvider) {
        return new SessionProviderFactory(preferencesProvider);
    }

    /**
     * Static, so it runs without a factory instance; Checks receives the result before it is
     * returned.
     */
    public static SettingsStorage provideSession(SharedPreferences preferences) {
        return (SettingsStorage) Checks.checkNotNullFromProvides(PreferencesModule.instance.createSettingsStorage(preferences));
    }
}
