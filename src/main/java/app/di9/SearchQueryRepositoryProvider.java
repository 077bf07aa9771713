package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.search.SearchQueryRepository;

public abstract class SearchQueryRepositoryProvider
  implements Factory
{
  public static SearchQueryRepository getSearchQueryRepository()
  {
    return (SearchQueryRepository)Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSearchQueryRepository());
  }
}
