package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.pelretia.CaptchaHandler;

public abstract class CaptchaHandlerProvider
  implements Factory
{
  public static CaptchaHandler getCaptchaHandler()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCaptchaHandler());
  }
}
