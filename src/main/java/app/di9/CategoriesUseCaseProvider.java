package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import categories.GetCategoriesUseCase;

public abstract class CategoriesUseCaseProvider
  implements Factory
{
  public static GetCategoriesUseCase getCategoriesUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCategoriesUseCase());
  }
}
