package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.bratatec.remote.OrderSchemeSource;

public abstract class OrderSchemeSourceProvider
  implements Factory
{
  public static OrderSchemeSource getOrderSchemeSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getOrderSchemeSource());
  }
}
