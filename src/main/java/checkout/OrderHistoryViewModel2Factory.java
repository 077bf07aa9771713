/*
 * Builds a new OrderHistoryViewModel2 on each get() from four fc.h_2 objects, read in field order
 * and cast to OrderItemsMapper, ServiceScheduler, PaymentApi and CalendarManager. Unlike
 * OrderHistoryViewModelFactory, its first dependency is the mapper and it takes a ServiceScheduler
 * in place of a TicketScheduler.
 */
package checkout;

import app.checkout3.OrderItemsMapper;
import app.calendar.CalendarManager;
import app.orders2.PaymentApi;
import app.work.ServiceScheduler;

public final class OrderHistoryViewModel2Factory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;
    public final fc.h_2 provider4;

    public OrderHistoryViewModel2Factory(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    public static OrderHistoryViewModel2Factory create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4) {
        return new OrderHistoryViewModel2Factory(provider1, provider2, provider3, provider4);
    }

    public static OrderHistoryViewModel2 newInstance(OrderItemsMapper orderItemsMapper, ServiceScheduler serviceScheduler, PaymentApi paymentApi, CalendarManager calendarManager) {
        return new OrderHistoryViewModel2(orderItemsMapper, serviceScheduler, paymentApi, calendarManager);
    }

    @Override
    public OrderHistoryViewModel2 get() {
        // A provider bound in the wrong slot throws ClassCastException here, when the view model
        // is requested.
        return newInstance((OrderItemsMapper) this.provider1.get(), (ServiceScheduler) this.provider2.get(), (PaymentApi) this.provider3.get(), (CalendarManager) this.provider4.get());
    }
}
