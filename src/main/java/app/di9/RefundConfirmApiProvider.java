package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.refund.RefundConfirmApi;

public abstract class RefundConfirmApiProvider
  implements Factory
{
  public static RefundConfirmApi getRefundConfirmApi()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getRefundConfirmApi());
  }
}
