package checkout;

import app.category.SearchEventsUseCase;
import checkout.Factory;
import dagger.internal.Provider;

/**
 * Builds SearchSuggestionsViewModel from the search events use case. get() queries the provider
 * again and returns a new view model each time.
 */
public final class SearchSuggestionsProvider implements Factory<SearchSuggestionsViewModel> {
    public final Provider<SearchEventsUseCase> dep1;

    public SearchSuggestionsProvider(Provider<SearchEventsUseCase> dep1) {
        this.dep1 = dep1;
    }

    @Override
    public SearchSuggestionsViewModel get() {
        return newInstance(dep1.get());
    }

    public static SearchSuggestionsProvider create(Provider<SearchEventsUseCase> dep1) {
        return new SearchSuggestionsProvider(dep1);
    }

    public static SearchSuggestionsViewModel newInstance(
            SearchEventsUseCase searchEventsUseCase) {
        return new SearchSuggestionsViewModel(searchEventsUseCase);
    }
}
