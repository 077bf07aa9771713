package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import reviews.SendReviewUseCase;

public abstract class SendReviewUseCaseProvider
  implements Factory
{
  public static SendReviewUseCase getSendReviewUseCase()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getSendReviewUseCase());
  }
}
