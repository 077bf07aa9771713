package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import activity.AnnouncementsRepository;

public abstract class AnnouncementsRepositoryProvider
  implements Factory
{
  public static AnnouncementsRepository getAnnouncementsRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getAnnouncementsRepository());
  }
}
