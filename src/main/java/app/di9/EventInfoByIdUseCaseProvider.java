package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import activity.GetEventInfoByIdUseCase;

public abstract class EventInfoByIdUseCaseProvider
  implements Factory
{
  public static GetEventInfoByIdUseCase getEventInfoByIdUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getEventInfoByIdUseCase());
  }
}
