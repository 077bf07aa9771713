package app.di9;

import app.favorites.GetUserFavoritesUseCase;
import fc.d_2;
import fc.g_2;

public abstract class UserFavoritesUseCaseProvider
  implements d_2
{
  /**
   * Looks up ServiceLocator.instance on every call; this class caches nothing.
   */
  public static GetUserFavoritesUseCase getUserFavoritesUseCase()
  {
    return (GetUserFavoritesUseCase)g_2.e(ServiceLocator.instance.getUserFavoritesUseCase());
  }
}
