package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.orders2.PaymentApi;

public abstract class PaymentApiProvider
  implements Factory
{
  public static PaymentApi getPaymentApi()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getPaymentApi());
  }
}
