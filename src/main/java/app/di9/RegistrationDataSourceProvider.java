package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth2.RegistrationDataSource;

public abstract class RegistrationDataSourceProvider
  implements Factory
{
  public static RegistrationDataSource getRegistrationDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getRegistrationDataSource());
  }
}
