/*
 * Builds a new OrderSuccessViewModel on each get() from nine fc.h_2 objects. get() reads provider1
 * through provider9 in order and casts the values to AppPreferences, SessionStorage,
 * OrderHistoryMapper, CalendarManager, FirebaseRemoteConfig, PushManager, Obtetec, EvroTor and
 * TicketScheduler. newInstance passes them to the constructor in that same order. The field order,
 * the constructor and create parameter order, and the newInstance parameter order must all match.
 */
package checkout;

import app.api.EvroTor;
import app.checkout3.OrderHistoryMapper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import preferences.AppPreferences;
import app.calendar.CalendarManager;
import services.PushManager;
import app.obtetec.Obtetec;
import app.ralvara.settings.SessionStorage;
import app.work.TicketScheduler;

public final class OrderSuccessViewModelFactory implements fc.d_2 {
    public final fc.h_2 provider1;
    public final fc.h_2 provider2;
    public final fc.h_2 provider3;
    public final fc.h_2 provider4;
    public final fc.h_2 provider5;
    public final fc.h_2 provider6;
    public final fc.h_2 provider7;
    public final fc.h_2 provider8;
    public final fc.h_2 provider9;

    public OrderSuccessViewModelFactory(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6, fc.h_2 provider7, fc.h_2 provider8, fc.h_2 provider9) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
    }

    public static OrderSuccessViewModelFactory create(fc.h_2 provider1, fc.h_2 provider2, fc.h_2 provider3, fc.h_2 provider4, fc.h_2 provider5, fc.h_2 provider6, fc.h_2 provider7, fc.h_2 provider8, fc.h_2 provider9) {
        return new OrderSuccessViewModelFactory(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * FirebaseRemoteConfig arrives fifth. Adding a dependency means extending the fields, the
     * factory constructor, create, this method and the get() call in step, or every later slot
     * shifts by one.
     */
    public static OrderSuccessViewModel newInstance(AppPreferences appPreferences, SessionStorage sessionStorage, OrderHistoryMapper orderHistoryMapper, CalendarManager calendarManager, FirebaseRemoteConfig remoteConfig, PushManager pushManager, Obtetec obtetec, EvroTor evroTor, TicketScheduler ticketScheduler) {
        return new OrderSuccessViewModel(appPreferences, sessionStorage, orderHistoryMapper, calendarManager, remoteConfig, pushManager, obtetec, evroTor, ticketScheduler);
    }

    @Override
    public OrderSuccessViewModel get() {
        // A provider in the wrong slot throws ClassCastException here, at request time instead of
        // when the factory is created.
        return newInstance((AppPreferences) this.provider1.get(), (SessionStorage) this.provider2.get(), (OrderHistoryMapper) this.provider3.get(), (CalendarManager) this.provider4.get(), (FirebaseRemoteConfig) this.provider5.get(), (PushManager) this.provider6.get(), (Obtetec) this.provider7.get(), (EvroTor) this.provider8.get(), (TicketScheduler) this.provider9.get());
    }
}
