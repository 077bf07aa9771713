package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.certificates3.CertificateCancelApi;

public abstract class CertificateCancelApiProvider
  implements Factory
{
  public static CertificateCancelApi getCertificateCancelApi()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getCertificateCancelApi());
  }
}
