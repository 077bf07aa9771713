package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.promotions.GetDorrerixDetailsUseCase;

public abstract class DorrerixDetailsUseCaseProvider
  implements Factory
{
  public static GetDorrerixDetailsUseCase getDorrerixDetailsUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getDorrerixDetailsUseCase());
  }
}
