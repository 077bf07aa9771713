package checkout;

import android.content.Context;

import api.promotions.GetDorrerixDetailsUseCase;
import app.category.SearchEventsUseCase;
import dagger.internal.Provider;
import app.images.FavoritesManager;
import app.checkout3.ItemListUpdater;
import app.orders.KameleoonSource;

/**
 * Provider holder for DorrerixSearchViewModel. The id is known only at creation time and is
 * supplied by the caller.
 */
public final class PresenterDepsProvider {
    public final Provider<Context> dep1;

    public final Provider<GetDorrerixDetailsUseCase> dep2;

    public final Provider<SearchEventsUseCase> dep3;

    public final Provider<FavoritesManager> dep4;

    public final Provider<KameleoonSource> dep5;

    public final Provider<ItemListUpdater> dep6;

    public PresenterDepsProvider(Provider<Context> dep1, Provider<GetDorrerixDetailsUseCase> dep2,
            Provider<SearchEventsUseCase> dep3, Provider<FavoritesManager> dep4,
            Provider<KameleoonSource> dep5, Provider<ItemListUpdater> dep6) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
        this.dep6 = dep6;
    }

    /**
     * The id is passed through as given, with no range or sign check. Each call asks all six
     * providers again.
     */
    public DorrerixSearchViewModel createPresenter(int id) {
        return newInstance(id, dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(), dep6.get());
    }

    public static PresenterDepsProvider create(Provider<Context> dep1,
            Provider<GetDorrerixDetailsUseCase> dep2, Provider<SearchEventsUseCase> dep3,
            Provider<FavoritesManager> dep4, Provider<KameleoonSource> dep5, Provider<ItemListUpdater> dep6) {
        return new PresenterDepsProvider(dep1,dep2,dep3,dep4,dep5,dep6);
    }

    /**
     * GetDorrerixDetailsUseCase is named eventUseCase and SearchEventsUseCase is named
     * eventsUseCase. The names differ by one letter, so check types when editing.
     */
    public static DorrerixSearchViewModel newInstance(int id, Context context,
            GetDorrerixDetailsUseCase eventUseCase, SearchEventsUseCase eventsUseCase,
            FavoritesManager favoritesManager, KameleoonSource kameleoonSource,
            ItemListUpdater searchResultItemsBuilder) {
        return new DorrerixSearchViewModel(id,context,eventUseCase,eventsUseCase,favoritesManager,kameleoonSource,searchResultItemsBuilder);
    }
}
