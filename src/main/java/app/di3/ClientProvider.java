/*
 * Builds a RegistrationViewModel from seven injected dependencies, each fetched lazily from its
 * own SecondProvider. The constructor and create only store the providers, so nothing is resolved
 * until get is called. get then calls each provider once, in constructor-argument order, casts
 * each result to the matching parameter type and hands them to build. build constructs a new view
 * model, so every get yields a fresh instance.
 */
package app.di3;

import android.content.Context;

import inject.Provider;
import inject.SecondProvider;

import preferences.AppPreferences;

import analytics.Analytics;

import app.ralvara.settings.SessionStorage;

import app.account.FlaggedFetcher;

import app.api.EvroTor;

import app.orders.KameleoonSource;

public final class ClientProvider implements Provider {
    public final SecondProvider contextProvider;
    public final SecondProvider firstProvider;
    public final SecondProvider secondProvider;
    public final SecondProvider thirdProvider;
    public final SecondProvider fourthProvider;
    public final SecondProvider fifthProvider;
    public final SecondProvider sixthProvider;

    /**
     * The providers are stored as given with no null check, so a null provider only fails later,
     * inside get.
     */
    public ClientProvider(SecondProvider contextProvider, SecondProvider firstProvider, SecondProvider secondProvider, SecondProvider thirdProvider, SecondProvider fourthProvider, SecondProvider fifthProvider, SecondProvider sixthProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    public static ClientProvider create(SecondProvider contextProvider, SecondProvider firstProvider, SecondProvider secondProvider, SecondProvider thirdProvider, SecondProvider fourthProvider, SecondProvider fifthProvider, SecondProvider sixthProvider) {
        return new ClientProvider(contextProvider, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
    }

    /**
     * Can be called directly with already-resolved values, bypassing the providers entirely.
     */
    public static RegistrationViewModel build(Context context, AppPreferences appPreferences, Analytics analytics, SessionStorage sessionStorage, FlaggedFetcher flaggedFetcher, EvroTor evroTor, KameleoonSource kameleoonSource) {
        return new RegistrationViewModel(context, appPreferences, analytics, sessionStorage, flaggedFetcher, evroTor, kameleoonSource);
    }

    @Override
    public RegistrationViewModel get() {
        // A provider that returns an object of the wrong type fails here with a ClassCastException
        // before any view model is built.
        return build((Context) this.contextProvider.get(), (AppPreferences) this.firstProvider.get(), (Analytics) this.secondProvider.get(), (SessionStorage) this.thirdProvider.get(), (FlaggedFetcher) this.fourthProvider.get(), (EvroTor) this.fifthProvider.get(), (KameleoonSource) this.sixthProvider.get());
    }
}
