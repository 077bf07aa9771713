/*
 * Builds EventPageViewModel objects from a details DTO and a deepArg string supplied per call,
 * plus eight injected dependencies. createPresenter reads providers dep1 through dep8 in order and
 * passes everything to newInstance, which calls the constructor. TextPresenterFactory wraps this
 * class to expose it as EventPageViewModel.Factory.
 */
package checkout;

import analytics.Analytics;
import dagger.internal.Provider;
import eventpage.CountdownTimer;
import eventpage.ProfileCertificateSource;
import app.checkout3.CartItemMapper;
import app.orders.KameleoonSource;
import app.api.EvroTor;
import app.bratatec.remote.OrderSchemeSource;
import app.ralvara.settings.SessionStorage;

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;

public final class DetailsTextDepsProvider {
    /**
     * The numbered fields follow the EventPageViewModel constructor order after its two runtime
     * arguments: dep1 feeds sessionStorage and dep8 feeds the last parameter. Their roles come
     * from position alone.
     */
    public final Provider<SessionStorage> dep1;

    public final Provider<Analytics> dep2;

    public final Provider<KameleoonSource> dep3;

    public final Provider<CountdownTimer> dep4;

    public final Provider<ProfileCertificateSource> dep5;

    public final Provider<OrderSchemeSource> dep6;

    public final Provider<CartItemMapper> dep7;

    public final Provider<EvroTor> dep8;

    public DetailsTextDepsProvider(Provider<SessionStorage> dep1,
            Provider<Analytics> dep2, Provider<KameleoonSource> dep3,
            Provider<CountdownTimer> dep4, Provider<ProfileCertificateSource> dep5,
            Provider<OrderSchemeSource> dep6, Provider<CartItemMapper> dep7,
            Provider<EvroTor> dep8) {
        this.dep1 = dep1;
        this.dep2 = dep2;
        this.dep3 = dep3;
        this.dep4 = dep4;
        this.dep5 = dep5;
        this.dep6 = dep6;
        this.dep7 = dep7;
        this.dep8 = dep8;
    }

    /**
     * dto and deepArg are passed through as given, with no null check here. All eight providers
     * are asked for an instance on every call, so two view models share a dependency only if its
     * provider returns the same object.
     */
    public EventPageViewModel createPresenter(IxbeRiaDetailsDTO dto, String deepArg) {
        return newInstance(dto, deepArg, dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(), dep6.get(), dep7.get(), dep8.get());
    }

    public static DetailsTextDepsProvider create(Provider<SessionStorage> dep1,
            Provider<Analytics> dep2, Provider<KameleoonSource> dep3, Provider<CountdownTimer> dep4,
            Provider<ProfileCertificateSource> dep5, Provider<OrderSchemeSource> dep6,
            Provider<CartItemMapper> dep7, Provider<EvroTor> dep8) {
        return new DetailsTextDepsProvider(dep1,dep2,dep3,dep4,dep5,dep6,dep7,dep8);
    }

    public static EventPageViewModel newInstance(IxbeRiaDetailsDTO ixbeRiaDetails,
            String deepArg, SessionStorage sessionStorage, Analytics analytics,
            KameleoonSource kameleoonSource, CountdownTimer countdownTimer,
            ProfileCertificateSource profileCertificateSource, OrderSchemeSource orderSchemeSource,
            CartItemMapper cartItemMapper, EvroTor evroTor) {
        return new EventPageViewModel(ixbeRiaDetails,deepArg,sessionStorage,analytics,kameleoonSource,countdownTimer,profileCertificateSource,orderSchemeSource,cartItemMapper,evroTor);
    }
}
