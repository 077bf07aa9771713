/*
 * Builds NewsListViewModel objects for dependency injection: get() takes one NewsSource and one
 * Analytics from the stored providers, in that order, and passes them to newInstance, which calls
 * the constructor. create() is a static wrapper around this class's constructor.
 */
package checkout;

import analytics.Analytics;
import checkout.Factory;
import dagger.internal.Provider;
import news.NewsSource;

public final class NewsListProvider implements Factory<NewsListViewModel> {
    public final Provider<NewsSource> newsSourceProvider;

    public final Provider<Analytics> analyticsProvider;

    public NewsListProvider(Provider<NewsSource> newsSourceProvider,
            Provider<Analytics> analyticsProvider) {
        this.newsSourceProvider = newsSourceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public NewsListViewModel get() {
        // Each call creates a new view model and asks both providers again.
        return newInstance(newsSourceProvider.get(), analyticsProvider.get());
    }

    public static NewsListProvider create(Provider<NewsSource> newsSourceProvider,
            Provider<Analytics> analyticsProvider) {
        return new NewsListProvider(newsSourceProvider,analyticsProvider);
    }

    public static NewsListViewModel newInstance(NewsSource newsSource,
            Analytics analytics) {
        return new NewsListViewModel(newsSource,analytics);
    }
}
