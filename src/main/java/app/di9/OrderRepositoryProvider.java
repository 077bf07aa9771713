package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.orders2.OrderRepository;

public abstract class OrderRepositoryProvider
  implements Factory
{
  public static OrderRepository getOrderRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderRepository());
  }
}
