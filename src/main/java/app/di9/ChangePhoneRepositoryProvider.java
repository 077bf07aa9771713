package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import auth.ChangePhoneRepository;

public abstract class ChangePhoneRepositoryProvider
  implements Factory
{
  public static ChangePhoneRepository getChangePhoneRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getChangePhoneRepository());
  }
}
