package app.di9;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.news.NewsRepository;

public abstract class NewsRepositoryProvider
  implements Factory
{
  public static NewsRepository getNewsRepository()
  {
    return Preconditions.checkNotNullFromProvides(ServiceLocator.instance.getNewsRepository());
  }
}
