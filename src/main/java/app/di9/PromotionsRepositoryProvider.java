package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import promotions.PromotionsRepository;

public abstract class PromotionsRepositoryProvider
  implements Factory
{
  public static PromotionsRepository getPromotionsRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getPromotionsRepository());
  }
}
