package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.category.SearchEventsUseCase;

public abstract class SearchEventsUseCaseProvider
  implements Factory
{
  public static SearchEventsUseCase getSearchEventsUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSearchEventsUseCase());
  }
}
