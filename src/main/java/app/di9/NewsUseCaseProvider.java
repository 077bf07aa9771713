package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import news.GetNewsUseCase;

public abstract class NewsUseCaseProvider
  implements Factory
{
  public static GetNewsUseCase getNewsUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getNewsUseCase());
  }
}
