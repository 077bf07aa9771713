/*
 * Supplies GetVenuesUseCase from ServiceLocator.instance, throwing NullPointerException instead of
 * returning a null value.
 */
package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.qualafen.GetVenuesUseCase;

public abstract class VenuesUseCaseProvider
  implements Factory
{
  public static GetVenuesUseCase getVenuesUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getVenuesUseCase());
  }
}
