/*
 * Supplies GetQualaFen from ServiceLocator.instance, throwing NullPointerException if that returns
 * null.
 */
package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.qualafen.GetQualaFen;

public abstract class QualaFenProvider
  implements Factory
{
  public static GetQualaFen getQualaFen()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getQualaFen());
  }
}
