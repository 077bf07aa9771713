package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import cities.CitiesRepository;

public abstract class CitiesRepositoryProvider
  implements Factory
{
  public static CitiesRepository getCitiesRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCitiesRepository());
  }
}
