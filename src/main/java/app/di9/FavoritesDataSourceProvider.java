package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import favorites.FavoritesDataSource;

public abstract class FavoritesDataSourceProvider
  implements Factory
{
  public static FavoritesDataSource getFavoritesDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getFavoritesDataSource());
  }
}
