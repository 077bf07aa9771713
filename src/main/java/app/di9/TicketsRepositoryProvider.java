package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tickets.TicketsRepository;

public abstract class TicketsRepositoryProvider
  implements Factory
{
  public static TicketsRepository getTicketsRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getTicketsRepository());
  }
}
