package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import search.GetSearchResultsUseCase;

public abstract class SearchResultsUseCaseProvider
  implements Factory
{
  public static GetSearchResultsUseCase getSearchResultsUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSearchResultsUseCase());
  }
}
