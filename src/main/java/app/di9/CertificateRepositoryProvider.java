package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.certificates2.CertificateRepository;

public abstract class CertificateRepositoryProvider
  implements Factory
{
  public static CertificateRepository getCertificateRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCertificateRepository());
  }
}
