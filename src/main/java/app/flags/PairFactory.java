package app.flags;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import storage.Preferences;

import fc.Factory;
import fc.Provider;

///
/// Dagger factory for PrefsFeatureFlags built from two provided dependencies.
///
public final class PairFactory implements Factory {

    /// Preferences provider
    public final Provider firstProvider;

    /// RemoteConfig provider
    public final Provider secondProvider;

    public PairFactory(Provider first, Provider second) {
        this.firstProvider = first;
        this.secondProvider = second;
    }

    /**
     * Each get() builds a new PrefsFeatureFlags, and nothing is cached here.
     */
    @Override
    public PrefsFeatureFlags get() {
        // Both providers are queried on every call, and a provider of the wrong type makes its
        // cast throw ClassCastException.
        Preferences prefs = (Preferences) firstProvider.get();
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) secondProvider.get();
        return createInstance(prefs, config);
    }

    /// Creates a new PrefsFeatureFlags instance.
    public static PrefsFeatureFlags createInstance(Preferences prefs, FirebaseRemoteConfig config) {
        return new PrefsFeatureFlags(prefs, config);
    }

    /// Creates the factory from the two providers.
    public static PairFactory ofProviders(Provider first, Provider second) {
        return new PairFactory(first, second);
    }

}
