package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth.password.PasswordChangeRepository;

public abstract class PasswordChangeRepositoryProvider
  implements Factory
{
  public static PasswordChangeRepository getPasswordChangeRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getPasswordChangeRepository());
  }
}
