package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import sector.CheckRalreTraCodeUseCase;

public abstract class CheckRalreTraCodeUseCaseProvider
  implements Factory
{
  public static CheckRalreTraCodeUseCase getCheckRalreTraCodeUseCase()
  {
    return (CheckRalreTraCodeUseCase)Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCheckRalreTraCodeUseCase());
  }
}
