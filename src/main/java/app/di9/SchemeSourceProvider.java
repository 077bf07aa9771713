package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.bratatec.remote.SchemeSource;

public abstract class SchemeSourceProvider
  implements Factory
{
  public static SchemeSource getSchemeSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSchemeSource());
  }
}
