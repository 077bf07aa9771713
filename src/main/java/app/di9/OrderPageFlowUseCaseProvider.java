package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import orders.GetOrderPageFlowUseCase;

public abstract class OrderPageFlowUseCaseProvider
  implements Factory
{
  public static GetOrderPageFlowUseCase getOrderPageFlowUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderPageFlowUseCase());
  }
}
