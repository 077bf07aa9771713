package checkout;

import analytics.Analytics;
import dagger.internal.Provider;
import app.account.Executor;
import app.orders2.CreateOrderUseCase;
import app.orders2.OrderRepository;
import app.orders2.PaymentApi;
import preferences.AppPreferences;
import app.ralvara.settings.SessionStorage;

import android.content.Context;

import java.util.List;

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;

/**
 * Holds the injected providers for CheckoutViewModel. The per-screen values come from the caller,
 * which is why this class does not implement Factory.
 */
public final class DetailsDepsProvider {
    public final Provider<Context> dep1;

    public final Provider<Analytics> dep2;

    public final Provider<SessionStorage> dep3;

    public final Provider<AppPreferences> dep4;

    public final Provider<OrderRepository> dep5;

    public final Provider<CreateOrderUseCase> dep6;

    public final Provider<PaymentApi> dep7;

    public final Provider<Executor> dep8;

    public DetailsDepsProvider(Provider<Context> dep1, Provider<Analytics> dep2,
            Provider<SessionStorage> dep3, Provider<AppPreferences> dep4,
            Provider<OrderRepository> dep5, Provider<CreateOrderUseCase> dep6, Provider<PaymentApi> dep7,
            Provider<Executor> dep8) {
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
     * Caller-supplied values come first, then one get() from each provider. The raw lists are
     * passed on as given, so their element types are not checked here.
     */
    public CheckoutViewModel createPresenter(IxbeRiaDetailsDTO event, List cartScreens,
            boolean usesOnline, boolean needsAgreement, List bonuses) {
        return newInstance(event, cartScreens, usesOnline, needsAgreement, bonuses, dep1.get(), dep2.get(), dep3.get(), dep4.get(), dep5.get(), dep6.get(), dep7.get(), dep8.get());
    }

    public static DetailsDepsProvider create(Provider<Context> dep1, Provider<Analytics> dep2,
            Provider<SessionStorage> dep3, Provider<AppPreferences> dep4, Provider<OrderRepository> dep5,
            Provider<CreateOrderUseCase> dep6, Provider<PaymentApi> dep7, Provider<Executor> dep8) {
        return new DetailsDepsProvider(dep1,dep2,dep3,dep4,dep5,dep6,dep7,dep8);
    }

    /**
     * The SessionStorage goes in as accountSource. The two booleans and the two raw lists each
     * share a type, so swapping either pair compiles without error.
     */
    public static CheckoutViewModel newInstance(IxbeRiaDetailsDTO event,
            List cartScreens, boolean usesOnline, boolean needsAgreement,
            List bonuses, Context context, Analytics analytics,
            SessionStorage accountSource, AppPreferences appPrefs, OrderRepository repository, CreateOrderUseCase createOrderUseCase, PaymentApi paymentApi,
            Executor executor) {
        return new CheckoutViewModel( event, cartScreens, usesOnline, needsAgreement, bonuses, context, analytics,accountSource,appPrefs,repository,createOrderUseCase,paymentApi, executor);
    }
}
