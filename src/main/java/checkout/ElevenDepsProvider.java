/*
 * Builds SearchViewModel4 objects for dependency injection from eleven providers, dep1 to dep11,
 * with no runtime arguments. get() asks each provider for one instance in numeric order and passes
 * the eleven results positionally to newInstance, which calls the constructor in the same order.
 * create() only wraps the constructor, and each get() call yields a separate view model.
 */
package checkout;

import content.layout.GetAdvertObjectsUseCase;
import analytics.Analytics;
import app.category.SearchEventsUseCase;
import checkout.Factory;
import dagger.internal.Provider;
import app.images.FavoritesManager;
import app.checkout3.ItemListUpdater;
import app.orders.KameleoonSource;
import galvenor.GalvenorRecommendations;
import preferences.AppPreferences;
import app.search.SearchQueryDataSource;
import search.SearchSource;
import app.ralvara.settings.SessionStorage;

public final class ElevenDepsProvider implements Factory<SearchViewModel4> {
    /**
     * The numbered names carry no meaning, and each field's role is fixed only by its position.
     * Adding or removing one means renumbering the constructor, create() and get() consistently.
     */
    public final Provider<ItemListUpdater> dep1;

    public final Provider<FavoritesManager> dep2;

    public final Provider<AppPreferences> dep3;

    /**
     * Supplies the SessionStorage that newInstance receives under the parameter name kmpPrefs.
     */
    public final Provider<SessionStorage> dep4;

    public final Provider<GetAdvertObjectsUseCase> dep5;

    public final Provider<Analytics> dep6;

    public final Provider<SearchEventsUseCase> dep7;

    public final Provider<SearchSource> dep8;

    public final Provider<SearchQueryDataSource> dep9;

    public final Provider<KameleoonSource> dep10;

    public final Provider<GalvenorRecommendations> dep11;

    public ElevenDepsProvider(Provider<ItemListUpdater> dep1,
            Provider<FavoritesManager> dep2, Provider<AppPreferences> dep3,
            Provider<SessionStorage> dep4, Provider<GetAdvertObjectsUseCase> dep5,
            Provider<Analytics> dep6, Provider<SearchEventsUseCase> dep7,
            Provider<SearchSource> dep8, Provider<SearchQueryDataSource> dep9,
            Provider<KameleoonSource> dep10, Provider<GalvenorRecommendations> dep11) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
        this.dep6 = dep6;
        this.dep7 = dep7;
        this.dep8 = dep8;
        this.dep9 = dep9;
        this.dep10 = dep10;
        this.dep11 = dep11;
    }

    @Override
    public SearchViewModel4 get() {
        // Java evaluates the arguments left to right, so if any provider throws, the later ones
        // are not asked and no view model is created.
        return newInstance(dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(), dep6.get(), dep7.get(), dep8.get(), dep9.get(), dep10.get(), dep11.get());
    }

    public static ElevenDepsProvider create(Provider<ItemListUpdater> dep1,
            Provider<FavoritesManager> dep2, Provider<AppPreferences> dep3, Provider<SessionStorage> dep4,
            Provider<GetAdvertObjectsUseCase> dep5, Provider<Analytics> dep6, Provider<SearchEventsUseCase> dep7,
            Provider<SearchSource> dep8, Provider<SearchQueryDataSource> dep9, Provider<KameleoonSource> dep10,
            Provider<GalvenorRecommendations> dep11) {
        return new ElevenDepsProvider(dep1,dep2,dep3,dep4,dep5,dep6,dep7,dep8,dep9,dep10,dep11);
    }

    /**
     * Static, so the view model can be built from ready objects without a provider instance. get()
     * routes through it, so construction stays in one place.
     */
    public static SearchViewModel4 newInstance(ItemListUpdater searchItemsBuilder,
            FavoritesManager favoritesManager, AppPreferences appPrefs,
            SessionStorage kmpPrefs, GetAdvertObjectsUseCase advertObjectsUseCase,
            Analytics analytics, SearchEventsUseCase searchEventsUseCase, SearchSource searchSource,
            SearchQueryDataSource searchQueryDataSource, KameleoonSource kameleoonSource,
            GalvenorRecommendations galvenorRecommendations) {
        return new SearchViewModel4(searchItemsBuilder,favoritesManager,appPrefs,kmpPrefs,advertObjectsUseCase,analytics,searchEventsUseCase,searchSource,searchQueryDataSource,kameleoonSource,galvenorRecommendations);
    }
}
