package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import orders.OrderDataSource;

public abstract class OrderDataSourceProvider
  implements Factory
{
  public static OrderDataSource getOrderDataSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderDataSource());
  }
}
