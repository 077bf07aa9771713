package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import refund.RemoveOrderRefundInfoUseCase;

public abstract class RemoveOrderRefundInfoUseCaseProvider
  implements Factory
{
  public static RemoveOrderRefundInfoUseCase getRemoveOrderRefundInfoUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getRemoveOrderRefundInfoUseCase());
  }
}
