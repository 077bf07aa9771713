package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.prefs2.LogoutUseCase;

public abstract class LogoutUseCaseProvider
  implements Factory
{
  public static LogoutUseCase getLogoutUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getLogoutUseCase());
  }
}
