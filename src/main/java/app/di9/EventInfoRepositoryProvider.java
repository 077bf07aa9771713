package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import activity.EventInfoRepository;

public abstract class EventInfoRepositoryProvider
  implements Factory
{
  public static EventInfoRepository getEventInfoRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getEventInfoRepository());
  }
}
