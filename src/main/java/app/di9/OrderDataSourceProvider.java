package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import orders.OrderDataSource;

public abstract class OrderDataSourceProvider
  implements Factory
{
  public static OrderDataSource getOrderDataSource()
  {
    return (OrderDataSource)Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderDataSource());
  }
}
