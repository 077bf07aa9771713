/*
 * Builds CheckoutViewModel objects whose first five arguments are known only at runtime and whose
 * other eight come from injected providers. createPresenter takes the runtime values, asks each
 * stored provider for an instance and passes all thirteen to newInstance in the constructor's
 * order. The class implements no factory interface itself; DetailsPresenterFactory wraps it and
 * forwards create calls here. Nothing is cached, so each call yields a new view model.
 */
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

public final class DetailsDepsProvider {
    public final Provider<Context> contextProvider;

    public final Provider<Analytics> analyticsProvider;

    /**
     * Supplies SessionStorage, although the field is named as an account source; newInstance
     * receives it as accountSource.
     */
    public final Provider<SessionStorage> accountSourceProvider;

    public final Provider<AppPreferences> appPrefsProvider;

    public final Provider<OrderRepository> repositoryProvider;

    public final Provider<CreateOrderUseCase> createOrderUseCaseProvider;

    public final Provider<PaymentApi> paymentApiProvider;

    public final Provider<Executor> executorProvider;

    public DetailsDepsProvider(Provider<Context> contextProvider, Provider<Analytics> analyticsProvider,
            Provider<SessionStorage> accountSourceProvider, Provider<AppPreferences> appPrefsProvider,
            Provider<OrderRepository> repositoryProvider, Provider<CreateOrderUseCase> createOrderUseCaseProvider, Provider<PaymentApi> paymentApiProvider,
            Provider<Executor> executorProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountSourceProvider = accountSourceProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.repositoryProvider = repositoryProvider;
        this.createOrderUseCaseProvider = createOrderUseCaseProvider;
        this.paymentApiProvider = paymentApiProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * event, cartScreens, the two flags and bonuses pass through unchanged, and both lists are raw
     * List, so no element type is checked here. The eight providers are then read left to right,
     * context first and executor last. An exception from any of them stops the call before the
     * view model is built.
     */
    public CheckoutViewModel createPresenter(IxbeRiaDetailsDTO event, List cartScreens,
            boolean usesOnline, boolean needsAgreement, List bonuses) {
        return newInstance(event, cartScreens, usesOnline, needsAgreement, bonuses, contextProvider.get(), analyticsProvider.get(), accountSourceProvider.get(), appPrefsProvider.get(), repositoryProvider.get(), createOrderUseCaseProvider.get(), paymentApiProvider.get(), executorProvider.get());
    }

    public static DetailsDepsProvider create(Provider<Context> contextProvider, Provider<Analytics> analyticsProvider,
            Provider<SessionStorage> accountSourceProvider, Provider<AppPreferences> appPrefsProvider, Provider<OrderRepository> repositoryProvider,
            Provider<CreateOrderUseCase> createOrderUseCaseProvider, Provider<PaymentApi> paymentApiProvider, Provider<Executor> executorProvider) {
        return new DetailsDepsProvider(contextProvider,analyticsProvider,accountSourceProvider,appPrefsProvider,repositoryProvider,createOrderUseCaseProvider,paymentApiProvider,executorProvider);
    }

    /**
     * Parameter order must match the CheckoutViewModel constructor exactly. cartScreens and
     * bonuses are both List, and usesOnline and needsAgreement are both boolean, so swapping
     * either pair would still compile.
     */
    public static CheckoutViewModel newInstance(IxbeRiaDetailsDTO event,
            List cartScreens, boolean usesOnline, boolean needsAgreement,
            List bonuses, Context context, Analytics analytics,
            SessionStorage accountSource, AppPreferences appPrefs, OrderRepository repository, CreateOrderUseCase createOrderUseCase, PaymentApi paymentApi,
            Executor executor) {
        return new CheckoutViewModel( event, cartScreens, usesOnline, needsAgreement, bonuses, context, analytics,accountSource,appPrefs,repository,createOrderUseCase,paymentApi, executor);
    }
}
