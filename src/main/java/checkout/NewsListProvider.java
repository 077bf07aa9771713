package checkout;

import analytics.Analytics;
import checkout.Factory;
import dagger.internal.Provider;
import news.NewsSource;

/**
 * Builds NewsListViewModel from a news source and analytics. Each get() queries both providers
 * again and returns a new view model.
 */
public final class NewsListProvider implements Factory<NewsListViewModel> {
    public final Provider<NewsSource> dep1;

    public final Provider<Analytics> dep2;

    public NewsListProvider(Provider<NewsSource> dep1,
            Provider<Analytics> dep2) {
        this.dep1 = dep1;
        this.dep2 = dep2;
    }

    @Override
    public NewsListViewModel get() {
        return newInstance(dep1.get(), dep2.get());
    }

    public static NewsListProvider create(Provider<NewsSource> dep1,
            Provider<Analytics> dep2) {
        return new NewsListProvider(dep1,dep2);
    }

    public static NewsListViewModel newInstance(NewsSource newsSource,
            Analytics analytics) {
        return new NewsListViewModel(newsSource,analytics);
    }
}
