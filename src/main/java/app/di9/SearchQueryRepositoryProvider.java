package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import search.SearchQuerySource;

public abstract class SearchQueryRepositoryProvider
  implements Factory
{
  public static SearchQuerySource getSearchQueryRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSearchQueryRepository());
  }
}
