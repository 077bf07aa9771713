package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.orders2.CreateOrderUseCase;

public abstract class CreateOrderUseCaseProvider
  implements Factory
{
  public static CreateOrderUseCase getCreateOrderUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCreateOrderUseCase());
  }
}
