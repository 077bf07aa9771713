package app.di9;

import fc.d_2;
import fc.g_2;
import app.qualafen.GetQualaFen;

public abstract class QualaFenProvider
  implements d_2
{
  /**
   * Looks up ServiceLocator.instance on every call; this class caches nothing.
   */
  public static GetQualaFen getQualaFen()
  {
    return (GetQualaFen)g_2.e(ServiceLocator.instance.getQualaFen());
  }
}
