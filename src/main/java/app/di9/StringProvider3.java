package app.di9;

import fc.d_2;
import fc.g_2;

public abstract class StringProvider3
  implements d_2
{
  /**
   * Reads AppModule.instance on every call. If that field is null, this throws
   * NullPointerException.
   */
  public static String getLocaleString()
  {
    return (String)g_2.e(AppModule.instance.getLocaleString());
  }
}
