/*
 * Turns a context provider into SharedPreferences. get pulls a Context from the wrapped provider
 * and passes it to providePreferences. providePreferences asks PreferencesModule.INSTANCE to build
 * the preferences and throws if the result is null. The factory does no caching itself;
 * AppComponent wraps it in DoubleCheck for that.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferencesProviderFactory implements Factory {
    public final Provider contextProvider;

    public PreferencesProviderFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // The cast assumes the wrapped provider yields a Context; any other type throws
        // ClassCastException.
        return providePreferences((Context) this.contextProvider.get());
    }

    public static PreferencesProviderFactory create(Provider contextProvider) {
        return new PreferencesProviderFactory(contextProvider);
    }

    public static SharedPreferences providePreferences(Context context) {
        return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.createSharedPreferences(context));
    }
}
