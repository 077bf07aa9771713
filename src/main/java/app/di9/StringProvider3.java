/*
 * Fetches the locale string from AppModule.instance and throws NullPointerException when it is
 * null.
 */
package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StringProvider3
  implements Factory
{
  public static String getLocaleString()
  {
    return Preconditions.checkNotNullFromProvides(AppModule.instance.getLocaleString());
  }
}
