/*
 * Builds SearchSuggestionsViewModel objects for dependency injection from one SearchEventsUseCase
 * provider. get() asks the provider each time and passes the result through newInstance to the
 * constructor, so every call yields a separate view model. create() simply wraps this class's
 * constructor.
 */
package checkout;

import app.category.SearchEventsUseCase;
import checkout.Factory;
import dagger.internal.Provider;

public final class SearchSuggestionsProvider implements Factory<SearchSuggestionsViewModel> {
    public final Provider<SearchEventsUseCase> searchEventsUseCaseProvider;

    public SearchSuggestionsProvider(Provider<SearchEventsUseCase> searchEventsUseCaseProvider) {
        this.searchEventsUseCaseProvider = searchEventsUseCaseProvider;
    }

    @Override
    public SearchSuggestionsViewModel get() {
        return newInstance(searchEventsUseCaseProvider.get());
    }

    public static SearchSuggestionsProvider create(Provider<SearchEventsUseCase> searchEventsUseCaseProvider) {
        return new SearchSuggestionsProvider(searchEventsUseCaseProvider);
    }

    public static SearchSuggestionsViewModel newInstance(
            SearchEventsUseCase searchEventsUseCase) {
        return new SearchSuggestionsViewModel(searchEventsUseCase);
    }
}
