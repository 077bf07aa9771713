package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import certificates.RemoveCertificateUseCase;

public abstract class RemoveCertificateUseCaseProvider
  implements Factory
{
  public static RemoveCertificateUseCase getRemoveCertificateUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getRemoveCertificateUseCase());
  }
}
