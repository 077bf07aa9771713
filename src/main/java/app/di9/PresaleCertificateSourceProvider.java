package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.certificates2.PresaleCertificateSource;

public abstract class PresaleCertificateSourceProvider
  implements Factory
{
  public static PresaleCertificateSource getPresaleCertificateSource()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getPresaleCertificateSource());
  }
}
