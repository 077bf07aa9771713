package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.reviews2.ReviewsRepository;

public abstract class ReviewsRepositoryProvider
  implements Factory
{
  public static ReviewsRepository getReviewsRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getReviewsRepository());
  }
}
