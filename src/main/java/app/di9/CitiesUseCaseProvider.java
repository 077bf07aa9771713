package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import cities.GetCitiesUseCase;

public abstract class CitiesUseCaseProvider
  implements Factory
{
  public static GetCitiesUseCase getCitiesUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCitiesUseCase());
  }
}
