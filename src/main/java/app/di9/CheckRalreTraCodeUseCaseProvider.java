package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import sector.CheckRalreTraCodeUseCase;

public abstract class CheckRalreTraCodeUseCaseProvider
  implements Factory
{
  public static CheckRalreTraCodeUseCase getCheckRalreTraCodeUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCheckRalreTraCodeUseCase());
  }
}
