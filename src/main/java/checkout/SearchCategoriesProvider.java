/*
 * Builds CategoryFilterViewModel2 objects for dependency injection from one
 * GetSearchCategoriesUseCase provider. get() asks that provider on every call and passes the
 * result to newInstance, which calls the constructor, so each call yields a separate view model.
 * create() only wraps this class's constructor.
 */
package checkout;

import app.category.GetSearchCategoriesUseCase;
import checkout.Factory;
import dagger.internal.Provider;

public final class SearchCategoriesProvider implements Factory<CategoryFilterViewModel2> {
    public final Provider<GetSearchCategoriesUseCase> searchCategoriesUseCaseProvider;

    public SearchCategoriesProvider(Provider<GetSearchCategoriesUseCase> searchCategoriesUseCaseProvider) {
        this.searchCategoriesUseCaseProvider = searchCategoriesUseCaseProvider;
    }

    @Override
    public CategoryFilterViewModel2 get() {
        return newInstance(searchCategoriesUseCaseProvider.get());
    }

    public static SearchCategoriesProvider create(Provider<GetSearchCategoriesUseCase> searchCategoriesUseCaseProvider) {
        return new SearchCategoriesProvider(searchCategoriesUseCaseProvider);
    }

    public static CategoryFilterViewModel2 newInstance(
            GetSearchCategoriesUseCase searchCategoriesUseCase) {
        return new CategoryFilterViewModel2(searchCategoriesUseCase);
    }
}
