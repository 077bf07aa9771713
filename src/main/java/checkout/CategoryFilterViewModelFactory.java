/*
 * Builds a fresh CategoryFilterViewModel on each get() from two fc.h_2 objects, read in field
 * order and cast to AppPreferences and GetSearchCategoriesUseCase before newInstance constructs
 * it.
 */
package checkout;

import app.category.GetSearchCategoriesUseCase;
import preferences.AppPreferences;

public final class CategoryFilterViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;

    public CategoryFilterViewModelFactory(fc.h_2 provider1, fc.h_2 provider2) {
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    public static CategoryFilterViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2) {
        return new CategoryFilterViewModelFactory(provider1, provider2);
    }

    public static CategoryFilterViewModel newInstance(AppPreferences appPreferences, GetSearchCategoriesUseCase getSearchCategoriesUseCase) {
        return new CategoryFilterViewModel(appPreferences, getSearchCategoriesUseCase);
    }

    @Override
    public CategoryFilterViewModel get() {
        // provider1 must supply AppPreferences and provider2 GetSearchCategoriesUseCase. If they
        // are swapped at create time, this line fails with ClassCastException.
        return newInstance((AppPreferences) this.provider1.get(), (GetSearchCategoriesUseCase) this.provider2.get());
    }
}
