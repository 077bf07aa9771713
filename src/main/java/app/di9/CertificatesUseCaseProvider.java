package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.certificates2.GetCertificatesUseCase;

public abstract class CertificatesUseCaseProvider
  implements Factory
{
  public static GetCertificatesUseCase getCertificatesUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCertificatesUseCase());
  }
}
