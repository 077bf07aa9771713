package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import activities.ActivityDataSource;

public abstract class ActivityDataSourceProvider
  implements Factory
{
  public static ActivityDataSource getActivityDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getActivityDataSource());
  }
}
