package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import orders.GetOrderStatusPageUseCase;

public abstract class OrderStatusPageUseCaseProvider
  implements Factory
{
  public static GetOrderStatusPageUseCase getOrderStatusPageUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderStatusPageUseCase());
  }
}
