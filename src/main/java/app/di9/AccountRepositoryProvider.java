package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import account.AccountRepository;

public abstract class AccountRepositoryProvider
  implements Factory
{
  public static AccountRepository getAccountRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getAccountRepository());
  }
}
