package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import account.AccountPageFetcher;

public abstract class AccountPageFetcherProvider
  implements Factory
{
  public static AccountPageFetcher getAccountPageFetcher()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getAccountPageFetcher());
  }
}
