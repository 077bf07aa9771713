package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.bonuses.BonusesDataSource;

public abstract class BonusesDataSourceProvider
  implements Factory
{
  public static BonusesDataSource getBonusesDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getBonusesDataSource());
  }
}
