/*
 * Builds OrderStatusViewModel objects for dependency injection from a single PageFetcher provider.
 * get() asks that provider on every call and passes the result through newInstance to the
 * constructor, while create() only wraps this class's constructor.
 */
package checkout;

import checkout.Factory;
import dagger.internal.Provider;
import app.order.status.PageFetcher;

public final class OrderStatusProvider implements Factory<OrderStatusViewModel> {
    public final Provider<PageFetcher> pageFetcherProvider;

    public OrderStatusProvider(Provider<PageFetcher> pageFetcherProvider) {
        this.pageFetcherProvider = pageFetcherProvider;
    }

    @Override
    public OrderStatusViewModel get() {
        return newInstance(pageFetcherProvider.get());
    }

    public static OrderStatusProvider create(Provider<PageFetcher> pageFetcherProvider) {
        return new OrderStatusProvider(pageFetcherProvider);
    }

    public static OrderStatusViewModel newInstance(
            PageFetcher pageFetcher) {
        return new OrderStatusViewModel(pageFetcher);
    }
}
