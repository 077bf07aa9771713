/*
 * Works like the preferences factory, one step further down the chain. get takes SharedPreferences
 * from the wrapped provider and passes them to provideSession. provideSession has
 * PreferencesModule.INSTANCE build a KameleoonPrefs and rejects a null result. Each get calls the
 * module again, so only the DoubleCheck wrapper in AppComponent makes the session a single
 * instance.
 */
package app.di2;

import android.content.SharedPreferences;

import app.prefs.KameleoonPrefs;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionProviderFactory implements Factory {
    public final Provider preferencesProvider;

    public SessionProviderFactory(Provider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public KameleoonPrefs get() {
        return provideSession((SharedPreferences) this.preferencesProvider.get());
    }

    public static SessionProviderFactory create(Provider preferencesProvider) {
        return new SessionProviderFactory(preferencesProvider);
    }

    public static KameleoonPrefs provideSession(SharedPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.createSettingsStorage(preferences));
    }
}
