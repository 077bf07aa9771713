package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import captcha.CaptchaUseCase;

public abstract class CaptchaUseCaseProvider
  implements Factory
{
  public static CaptchaUseCase getCaptchaUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCaptchaUseCase());
  }
}
