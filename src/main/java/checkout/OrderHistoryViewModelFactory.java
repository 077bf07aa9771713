/*
 * Builds a new OrderHistoryViewModel on each get() from six fc.h_2 objects. Values are read
 * provider1 to provider6 and cast to ConnectionChecker, OrderHistoryRepository, TicketScheduler,
 * PaymentApi, OrderItemsMapper and KameleoonSource, the order in which newInstance and the
 * constructor take them. The mapper sits fifth here but first in OrderHistoryViewModel2Factory, so
 * slots cannot be copied between the two factories.
 */
package checkout;

import app.checkout3.OrderItemsMapper;
import app.network.ConnectionChecker;
import app.orders.KameleoonSource;
import app.orders2.OrderHistoryRepository;
import app.orders2.PaymentApi;
import app.work.TicketScheduler;

public final class OrderHistoryViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;
    public final fc.h_2 provider4;
    public final fc.h_2 provider5;
    public final fc.h_2 provider6;

    public OrderHistoryViewModelFactory(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }

    public static OrderHistoryViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6) {
        return new OrderHistoryViewModelFactory(provider1, provider2, provider3, provider4, provider5, provider6);
    }

    public static OrderHistoryViewModel newInstance(ConnectionChecker connectionChecker, OrderHistoryRepository orderHistoryRepository, TicketScheduler ticketScheduler, PaymentApi paymentApi, OrderItemsMapper orderItemsMapper, KameleoonSource kameleoonSource) {
        return new OrderHistoryViewModel(connectionChecker, orderHistoryRepository, ticketScheduler, paymentApi, orderItemsMapper, kameleoonSource);
    }

    @Override
    public OrderHistoryViewModel get() {
        // Every get() calls all six providers again. A wrong type in any slot surfaces as
        // ClassCastException here, while a null value reaches the constructor as is.
        return newInstance((ConnectionChecker) this.provider1.get(), (OrderHistoryRepository) this.provider2.get(), (TicketScheduler) this.provider3.get(), (PaymentApi) this.provider4.get(), (OrderItemsMapper) this.provider5.get(), (KameleoonSource) this.provider6.get());
    }
}
