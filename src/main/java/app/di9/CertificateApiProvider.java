package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.certificates3.CertificateApi;

public abstract class CertificateApiProvider
  implements Factory
{
  public static CertificateApi getCertificateApi()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCertificateApi());
  }
}
