package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.bonuses.GetUserBonusesHistoryUseCase;

public abstract class UserBonusesHistoryUseCaseProvider
  implements Factory
{
  public static GetUserBonusesHistoryUseCase getUserBonusesHistoryUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getUserBonusesHistoryUseCase());
  }
}
