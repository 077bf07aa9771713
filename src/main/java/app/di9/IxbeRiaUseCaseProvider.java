package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import activity.GetIxbeRiaUseCase;

public abstract class IxbeRiaUseCaseProvider
  implements Factory
{
  public static GetIxbeRiaUseCase getIxbeRiaUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getIxbeRiaUseCase());
  }
}
