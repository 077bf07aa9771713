package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import search.GetAutoSuggestionsUseCase;

public abstract class AutoSuggestionsUseCaseProvider
  implements Factory
{
  public static GetAutoSuggestionsUseCase getAutoSuggestionsUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getAutoSuggestionsUseCase());
  }
}
