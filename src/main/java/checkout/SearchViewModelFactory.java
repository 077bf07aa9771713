/*
 * Builds a new SearchViewModel on each get() from six fc.h_2 objects, read in field order and cast
 * to SessionStorage, SearchEventsUseCase, ItemListUpdater, FavoritesManager, Analytics and
 * KameleoonSource. newInstance forwards them to the constructor in that order, so the provider
 * passed first to create must supply the SessionStorage and the last must supply the
 * KameleoonSource.
 */
package checkout;

import analytics.Analytics;
import app.category.SearchEventsUseCase;
import app.checkout3.ItemListUpdater;
import app.images.FavoritesManager;
import app.ralvara.settings.SessionStorage;
import app.orders.KameleoonSource;

public final class SearchViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;
    public final fc.h_2 provider4;
    public final fc.h_2 provider5;
    public final fc.h_2 provider6;

    public SearchViewModelFactory(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }

    public static SearchViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6) {
        return new SearchViewModelFactory(provider1, provider2, provider3, provider4, provider5, provider6);
    }

    public static SearchViewModel newInstance(SessionStorage sessionStorage, SearchEventsUseCase searchEventsUseCase, ItemListUpdater itemListUpdater, FavoritesManager favoritesManager, Analytics analytics, KameleoonSource kameleoonSource) {
        return new SearchViewModel(sessionStorage, searchEventsUseCase, itemListUpdater, favoritesManager, analytics, kameleoonSource);
    }

    @Override
    public SearchViewModel get() {
        // Each get() asks all six providers again. A mismatched slot throws ClassCastException
        // here, and a null value is passed on unchanged.
        return newInstance((SessionStorage) this.provider1.get(), (SearchEventsUseCase) this.provider2.get(), (ItemListUpdater) this.provider3.get(), (FavoritesManager) this.provider4.get(), (Analytics) this.provider5.get(), (KameleoonSource) this.provider6.get());
    }
}
