package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import orders.GetOrdersUseCase;

public abstract class OrdersUseCaseProvider
  implements Factory
{
  public static GetOrdersUseCase getOrdersUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrdersUseCase());
  }
}
