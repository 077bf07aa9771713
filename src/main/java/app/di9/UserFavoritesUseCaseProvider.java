/*
 * Supplies GetUserFavoritesUseCase from ServiceLocator.instance, and throws NullPointerException
 * instead of returning a null value.
 */
package app.di9;

import app.favorites.GetUserFavoritesUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserFavoritesUseCaseProvider
  implements Factory
{
  public static GetUserFavoritesUseCase getUserFavoritesUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getUserFavoritesUseCase());
  }
}
