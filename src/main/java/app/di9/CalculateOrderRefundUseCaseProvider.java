package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.refund.CalculateOrderRefundUseCase;

public abstract class CalculateOrderRefundUseCaseProvider
  implements Factory
{
  public static CalculateOrderRefundUseCase getCalculateOrderRefundUseCase()
  {
    return (CalculateOrderRefundUseCase)Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCalculateOrderRefundUseCase());
  }
}
