package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import auth.ChangeEmailRepository;

public abstract class ChangeEmailRepositoryProvider
  implements Factory
{
  public static ChangeEmailRepository getChangeEmailRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getChangeEmailRepository());
  }
}
