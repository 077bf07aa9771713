/*
 * Builds VenuePageViewModel objects for dependency injection from eight providers, with no runtime
 * arguments. get() asks every provider for an instance in field order and passes the results to
 * newInstance, which calls the constructor in that same order. create() is a static wrapper around
 * the constructor, and each get() call creates a separate view model.
 */
package checkout;

import android.content.Context;

import app.category.SearchEventsUseCase;
import checkout.Factory;
import dagger.internal.Provider;
import app.images.FavoritesManager;
import app.checkout3.ItemListUpdater;
import app.orders.KameleoonSource;
import preferences.AppPreferences;
import app.ralvara.settings.SessionStorage;
import app.qualafen.GetQualaFen;

public final class EightDepsProvider implements Factory<VenuePageViewModel> {
    public final Provider<Context> contextProvider;

    public final Provider<GetQualaFen> qualaFenUseCaseProvider;

    public final Provider<SearchEventsUseCase> searchEventsUseCaseProvider;

    /**
     * Holds an ItemListUpdater, but the field and parameter call it searchResultItemsBuilder, so
     * trace it by type, not by name.
     */
    public final Provider<ItemListUpdater> searchResultItemsBuilderProvider;

    public final Provider<FavoritesManager> favoritesManagerProvider;

    public final Provider<AppPreferences> appPrefsProvider;

    public final Provider<SessionStorage> sessionStorageProvider;

    public final Provider<KameleoonSource> kameleoonSourceProvider;

    /**
     * Only stores the providers without calling them, so no dependency is created until get()
     * runs.
     */
    public EightDepsProvider(Provider<Context> contextProvider, Provider<GetQualaFen> qualaFenUseCaseProvider,
            Provider<SearchEventsUseCase> searchEventsUseCaseProvider, Provider<ItemListUpdater> searchResultItemsBuilderProvider,
            Provider<FavoritesManager> favoritesManagerProvider, Provider<AppPreferences> appPrefsProvider,
            Provider<SessionStorage> sessionStorageProvider, Provider<KameleoonSource> kameleoonSourceProvider) {
        this.contextProvider = contextProvider;
        this.qualaFenUseCaseProvider = qualaFenUseCaseProvider;
        this.searchEventsUseCaseProvider = searchEventsUseCaseProvider;
        this.searchResultItemsBuilderProvider = searchResultItemsBuilderProvider;
        this.favoritesManagerProvider = favoritesManagerProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.sessionStorageProvider = sessionStorageProvider;
        this.kameleoonSourceProvider = kameleoonSourceProvider;
    }

    @Override
    public VenuePageViewModel get() {
        // Arguments are evaluated left to right, so contextProvider is asked first and the last
        // provider last. If one throws, the later providers are not asked and no view model is
        // built.
        return newInstance(contextProvider.get(), qualaFenUseCaseProvider.get(), searchEventsUseCaseProvider.get(), searchResultItemsBuilderProvider.get(), favoritesManagerProvider.get(), appPrefsProvider.get(), sessionStorageProvider.get(), kameleoonSourceProvider.get());
    }

    public static EightDepsProvider create(Provider<Context> contextProvider,
            Provider<GetQualaFen> qualaFenUseCaseProvider, Provider<SearchEventsUseCase> searchEventsUseCaseProvider, Provider<ItemListUpdater> searchResultItemsBuilderProvider,
            Provider<FavoritesManager> favoritesManagerProvider, Provider<AppPreferences> appPrefsProvider, Provider<SessionStorage> sessionStorageProvider,
            Provider<KameleoonSource> kameleoonSourceProvider) {
        return new EightDepsProvider(contextProvider,qualaFenUseCaseProvider,searchEventsUseCaseProvider,searchResultItemsBuilderProvider,favoritesManagerProvider,appPrefsProvider,sessionStorageProvider,kameleoonSourceProvider);
    }

    /**
     * Static, so a view model can be built from ready objects without any provider instance. get()
     * routes through it, which keeps the constructor call in one place.
     */
    public static VenuePageViewModel newInstance(Context context,
            GetQualaFen qualaFenUseCase, SearchEventsUseCase searchEventsUseCase,
            ItemListUpdater searchResultItemsBuilder, FavoritesManager favoritesManager,
            AppPreferences appPrefs, SessionStorage sessionStorage,
            KameleoonSource kameleoonSource) {
        return new VenuePageViewModel(context,qualaFenUseCase,searchEventsUseCase,searchResultItemsBuilder,favoritesManager,appPrefs,sessionStorage,kameleoonSource);
    }
}
