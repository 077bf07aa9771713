package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import inject.Checks;
import inject.Factory;
import inject.SecondProvider;

/**
 * Builds SharedPreferences from the Context given by the context provider.
 */
public final class PreferencesProviderFactory implements Factory {
    public final SecondProvider contextProvider;

    public PreferencesProviderFactory(SecondProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Asks the provider for the Context on every call; any caching is up to that provider.
     */
    @Override
    public SharedPreferences get() {
        return providePreferences((Context) this.contextProvider.get());
    }

    public static PreferencesProviderFactory create(SecondProvider contextProvider) {
        return new PreferencesProviderFactory(contextProvider);
    }

    /**
     * Static, so it runs without a factory instance; Checks receives the result before it is
     * returned.
     */
    public static SharedPreferences providePreferences(Context context) {
        return (SharedPreferences) Checks.checkNotNullFromProvides(PreferencesModule.instance.createSharedPreferences(context));
    }
}
