package checkout;

import checkout.Factory;
import dagger.internal.Provider;
import app.order.status.PageFetcher;

/**
 * Builds OrderStatusViewModel around a PageFetcher. Every get() asks the provider again and
 * returns a new view model.
 */
public final class OrderStatusProvider implements Factory<OrderStatusViewModel> {
    public final Provider<PageFetcher> dep1;

    public OrderStatusProvider(Provider<PageFetcher> dep1) {
        this.dep1 = dep1;
    }

    @Override
    public OrderStatusViewModel get() {
        return newInstance(dep1.get());
    }

    public static OrderStatusProvider create(Provider<PageFetcher> dep1) {
        return new OrderStatusProvider(dep1);
    }

    public static OrderStatusViewModel newInstance(
            PageFetcher pageFetcher) {
        return new OrderStatusViewModel(pageFetcher);
    }
}
