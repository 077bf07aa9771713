package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.auth.password.PasswordChangeApi;

public abstract class PasswordChangeApiProvider
  implements Factory
{
  public static PasswordChangeApi getPasswordChangeApi()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getPasswordChangeApi());
  }
}
