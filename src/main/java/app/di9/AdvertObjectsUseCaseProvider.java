package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import content.layout.GetAdvertObjectsUseCase;

public abstract class AdvertObjectsUseCaseProvider
  implements Factory
{
  public static GetAdvertObjectsUseCase getAdvertObjectsUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getAdvertObjectsUseCase());
  }
}
