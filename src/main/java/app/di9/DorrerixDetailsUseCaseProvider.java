package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.promotions.GetDorrerixDetailsUseCase;

public abstract class DorrerixDetailsUseCaseProvider
  implements Factory
{
  public static GetDorrerixDetailsUseCase getDorrerixDetailsUseCase()
  {
    return (GetDorrerixDetailsUseCase)Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getDorrerixDetailsUseCase());
  }
}
