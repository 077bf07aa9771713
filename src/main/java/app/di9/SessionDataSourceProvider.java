package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth2.SessionDataSource;

public abstract class SessionDataSourceProvider
  implements Factory
{
  public static SessionDataSource getSessionDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSessionDataSource());
  }
}
