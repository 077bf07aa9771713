package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.category.GetSearchCategoriesUseCase;

public abstract class SearchCategoriesUseCaseProvider
  implements Factory
{
  public static GetSearchCategoriesUseCase getSearchCategoriesUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSearchCategoriesUseCase());
  }
}
