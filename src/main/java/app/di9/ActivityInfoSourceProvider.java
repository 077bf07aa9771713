package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import activity.ActivityInfoSource;

public abstract class ActivityInfoSourceProvider
  implements Factory
{
  public static ActivityInfoSource getActivityInfoSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getActivityInfoSource());
  }
}
