package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.bonuses.BonusesRepository;

public abstract class BonusesRepositoryProvider
  implements Factory
{
  public static BonusesRepository getBonusesRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getBonusesRepository());
  }
}
