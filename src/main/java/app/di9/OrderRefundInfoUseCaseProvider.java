package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.refund.GetOrderRefundInfoUseCase;

public abstract class OrderRefundInfoUseCaseProvider
  implements Factory
{
  public static GetOrderRefundInfoUseCase getOrderRefundInfoUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderRefundInfoUseCase());
  }
}
