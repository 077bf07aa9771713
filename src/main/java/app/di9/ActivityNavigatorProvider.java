package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import navigation.ActivityNavigator;

public abstract class ActivityNavigatorProvider
  implements Factory
{
  public static ActivityNavigator getActivityNavigator()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getActivityNavigator());
  }
}
