/*
 * Builds OrderStatusStore instances that need both runtime arguments and injected services.
 * create(id, code) takes the id and code from its caller and fills Analytics, AppPreferences,
 * PageFetcher and PageLoader from four fc.h_2 objects. It does not implement fc.d_2, and
 * OrderStatusStoreFactoryImpl delegates to it.
 */
package checkout;

import analytics.Analytics;
import preferences.AppPreferences;
import app.order.status.PageFetcher;
import app.order.status.PageLoader;

public final class OrderStatusStoreCreator {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;
    public final fc.h_2 provider4;

    public OrderStatusStoreCreator(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    public static OrderStatusStoreCreator create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4) {
        return new OrderStatusStoreCreator(provider1, provider2, provider3, provider4);
    }

    public static OrderStatusStore newInstance(Integer id, String code, Analytics analytics, AppPreferences appPreferences, PageFetcher pageFetcher, PageLoader pageLoader) {
        return new OrderStatusStore(id, code, analytics, appPreferences, pageFetcher, pageLoader);
    }

    public OrderStatusStore create(Integer id, String code) {
        // id and code go first, ahead of the provider values. Each call reads all four providers
        // again and returns a new store.
        return newInstance(id, code, (Analytics) this.provider1.get(), (AppPreferences) this.provider2.get(), (PageFetcher) this.provider3.get(), (PageLoader) this.provider4.get());
    }
}
