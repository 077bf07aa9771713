package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.refund.CalculateOrderRefundUseCase;

public abstract class CalculateOrderRefundUseCaseProvider
  implements Factory
{
  public static CalculateOrderRefundUseCase getCalculateOrderRefundUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCalculateOrderRefundUseCase());
  }
}
