package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth2.LoginDataSource;

public abstract class LoginDataSourceProvider
  implements Factory
{
  public static LoginDataSource getLoginDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getLoginDataSource());
  }
}
