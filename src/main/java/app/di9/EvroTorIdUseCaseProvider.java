package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import content.layout.GetEvroTorIdUseCase;

public abstract class EvroTorIdUseCaseProvider
  implements Factory
{
  public static GetEvroTorIdUseCase getEvroTorIdUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getEvroTorIdUseCase());
  }
}
