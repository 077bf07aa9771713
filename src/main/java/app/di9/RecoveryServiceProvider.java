package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth.password.RecoveryService;

public abstract class RecoveryServiceProvider
  implements Factory
{
  public static RecoveryService getRecoveryService()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getRecoveryService());
  }
}
