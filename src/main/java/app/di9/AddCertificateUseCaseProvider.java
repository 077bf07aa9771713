package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.certificates3.AddCertificateUseCase;

public abstract class AddCertificateUseCaseProvider
  implements Factory
{
  public static AddCertificateUseCase getAddCertificateUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getAddCertificateUseCase());
  }
}
