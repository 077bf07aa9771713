/*
 * Builds SavedSearchesViewModel objects for dependency injection from three providers:
 * SearchSource (dep1), SearchQueryDataSource (dep2) and Analytics (dep3). get() asks each in that
 * order on every call and passes the values through newInstance to the constructor, so each call
 * yields a separate view model. create() only wraps this class's constructor.
 */
package checkout;

import analytics.Analytics;
import checkout.Factory;
import dagger.internal.Provider;
import app.search.SearchQueryDataSource;
import search.SearchSource;

public final class TripleDepsProvider implements Factory<SavedSearchesViewModel> {
    public final Provider<SearchSource> dep1;

    public final Provider<SearchQueryDataSource> dep2;

    public final Provider<Analytics> dep3;

    public TripleDepsProvider(Provider<SearchSource> dep1, Provider<SearchQueryDataSource> dep2,
            Provider<Analytics> dep3) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
    }

    @Override
    public SavedSearchesViewModel get() {
        return newInstance(dep1.get(), dep2.get(), dep3.get());
    }

    public static TripleDepsProvider create(Provider<SearchSource> dep1,
            Provider<SearchQueryDataSource> dep2, Provider<Analytics> dep3) {
        return new TripleDepsProvider(dep1,dep2,dep3);
    }

    public static SavedSearchesViewModel newInstance(SearchSource searchSource,
            SearchQueryDataSource searchDataSource, Analytics analytics) {
        return new SavedSearchesViewModel(searchSource,searchDataSource,analytics);
    }
}
