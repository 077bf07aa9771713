package app.di9;

import fc.d_2;
import fc.g_2;
import app.qualafen.GetVenuesUseCase;

public abstract class VenuesUseCaseProvider
  implements d_2
{
  /**
   * Looks up ServiceLocator.instance on every call; this class caches nothing.
   */
  public static GetVenuesUseCase getVenuesUseCase()
  {
    return (GetVenuesUseCase)g_2.e(ServiceLocator.instance.getVenuesUseCase());
  }
}
