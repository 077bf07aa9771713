package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import cart.CartRepository;

public abstract class CartRepositoryProvider
  implements Factory
{
  public static CartRepository getCartRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCartRepository());
  }
}
