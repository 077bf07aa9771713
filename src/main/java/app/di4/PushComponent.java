/*
 * Assembles the dependency graph for push registration and message handling. A Builder collects
 * five modules, fills in defaults for three of them, and hands all five to PushComponentImpl,
 * whose constructor wires one provider field per object in dependency order. The PushGraph getters
 * read those providers and cast each result to the declared type. The inject methods copy provider
 * values into activities, workers and other targets through the injector helpers. PushGraph is
 * also the type that PushServiceComponent.Builder takes as its dependencies, so this graph's
 * getters supply that component.
 */
package app.di4;

import app.analytics3.AnalyticsEventManager;

import android.content.Context;

import com.elvevan.android.push_lite.MessageReceiverWorker;
import com.elvevan.android.push_lite.NotificationHandlingActivity;
import com.elvevan.android.push_lite.RegistrationWorker;

import pushserver.config.PushConfig;
import pushserver.config.ServerRegistry;

import core.ActivityInjector;
import core.ApiResult;
import core.ApiResultInjector;
import core.MessageReceiverInjector;
import core.PushController;
import core.RegistrationWorkerInjector;
import core.WorkerInjector;

import errors.ErrorReporter;

import events.EventTarget;
import events.EventTargetInjector;

import messages.MessageIdStorage;

import modules.BadgeStyle;
import modules.CacheModule;
import modules.ClockModule;
import modules.ComponentBuilder;
import modules.Customer;
import push.modules.DataModule;
import modules.DeviceModule;
import modules.DispatcherModule;
import modules.EventItem;
import modules.EventRouter;
import modules.HandlerModule;
import modules.HapticRequest;
import modules.HapticStyle;
import modules.HttpClientModule;
import push.modules.ImageModule;
import modules.LoyaltyPossibleBonus;
import modules.NotificationModule;
import modules.PrefsFactory;
import modules.Pricing;
import modules.PromotionApplication;
import modules.PushConfigFactory;
import push.modules.PushConfigModule;
import push.modules.PushLiteModule;
import modules.RegistrationModule;
import modules.RegistrationWorkerModule;
import modules.SchemeTitleKt;
import modules.SessionModule;
import modules.StoreModule;
import modules.SupplementaryServiceSerializerHolder;
import modules.SyncModule;
import modules.TokenModule;
import modules.UserModule;
import modules.VibrationStep;
import modules.WorkerFactoryModule;
import modules.WorkerModule;
import modules.ZeroDateSelectionState;

import prefs.Prefs;

import repository.PushRepository;

import scheduling.WorkScheduler;

import app.lornefen.PreferenceStore;

import n6.SyncService;

import app.push.token.TokenController;

/**
 * Holds no state and only groups the builder and the implementation.
 */
public abstract class PushComponent {


    public static Builder builder() { return new Builder(); }

    /**
     * Collects the modules for one graph. The fields are public, so they can also be assigned
     * directly. Each build call constructs a new PushComponentImpl from whatever the fields hold
     * at that moment.
     */
    public static final class Builder {
        public HapticStyle contextModule;
        public PushConfigModule networkModule;
        public PushLiteModule httpModule;
        public DataModule workerModule;
        public ImageModule dispatchModule;

        public Builder() {}

        public PushGraph build() {
            // Unlike the three modules below, contextModule and networkModule get no default here;
            // each is passed with its class to fc.g_2.a before anything is constructed.
            fc.g_2.a(contextModule, HapticStyle.class);
            fc.g_2.a(networkModule, PushConfigModule.class);
            // Defaults are written back to the fields, so a second build on the same Builder
            // reuses these module instances rather than creating fresh ones.
            if (httpModule == null) {
                this.httpModule = new PushLiteModule();
            }
            if (workerModule == null) {
                this.workerModule = new DataModule();
            }
            // The Builder has no setter for dispatchModule, so it holds this default unless the
            // public field is assigned directly.
            if (dispatchModule == null) {
                this.dispatchModule = new ImageModule();
            }
            return new PushComponentImpl(contextModule, networkModule, httpModule, workerModule, dispatchModule);
        }

        /**
         * Each setter stores the result of fc.g_2.b and returns this, so calls can be chained; a
         * later call for the same module replaces the earlier value.
         */
        public Builder networkModule(PushConfigModule networkModule) {
            this.networkModule = fc.g_2.b(networkModule);
            return this;
        }

        public Builder workerModule(DataModule workerModule) {
            this.workerModule = fc.g_2.b(workerModule);
            return this;
        }

        public Builder contextModule(HapticStyle contextModule) {
            this.contextModule = fc.g_2.b(contextModule);
            return this;
        }

        public Builder httpModule(PushLiteModule httpModule) {
            this.httpModule = fc.g_2.b(httpModule);
            return this;
        }
    }

    /**
     * Holds one provider per object in the graph, all assigned once by initialize during
     * construction, so every getter and inject method can be used as soon as the constructor
     * returns.
     */
    public static final class PushComponentImpl implements PushGraph {

        public final PushComponentImpl selfRef = this;

        /**
         * Provider names do not always match the getters that read them: getClock reads
         * httpClientProvider, getHttpClient reads serviceProvider and getRegistrationStore reads
         * clockProvider. Trace the field, not the name, when changing a binding.
         */
        public ld.a_2 contextProvider;

        public ld.a_2 pushConfigProvider;

        public ld.a_2 pushClientProvider;

        public ld.a_2 httpClientProvider;

        public ld.a_2 clockProvider;

        public ld.a_2 serviceProvider;

        public ld.a_2 pushRepositoryProvider;

        public ld.a_2 registrationProvider;

        public ld.a_2 receiverProvider;

        public ld.a_2 tokenProvider;

        public ld.a_2 storeProvider;

        public ld.a_2 configProvider;

        public ld.a_2 notifierProvider;

        public ld.a_2 dispatcherProvider;

        public ld.a_2 handlerProvider;

        public ld.a_2 eventProvider;

        public ld.a_2 cacheProvider;

        public ld.a_2 prefsProvider;

        public ld.a_2 tracerProvider;

        public ld.a_2 schedulerProvider;

        public ld.a_2 deviceProvider;

        public ld.a_2 deviceIdProvider;

        public ld.a_2 sessionProvider;

        public ld.a_2 registrarProvider;

        public ld.a_2 tokenStoreProvider;

        public ld.a_2 workerFactoryProvider;

        public ld.a_2 userProvider;

        public ld.a_2 alertProvider;

        public ld.a_2 alertBuilderProvider;

        public ld.a_2 registrationWorkerProvider;

        public ld.a_2 receiverWorkerProvider;

        /**
         * The module arguments are not kept in fields; only the providers built from them in
         * initialize survive construction.
         */
        public PushComponentImpl(HapticStyle contextModule, PushConfigModule networkModule, PushLiteModule httpModule, DataModule workerModule, ImageModule dispatchModule) {

            initialize(contextModule, networkModule, httpModule, workerModule, dispatchModule);

        }


        /**
         * Each getter casts the result of the provider's get(); a provider that yields another
         * type fails here at call time with a ClassCastException.
         */
        @Override
        public Context getContext() {
            return (Context) contextProvider.get();
        }

        /**
         * Order is load-bearing. Each factory call receives earlier provider fields by value, so a
         * field read before its own assignment line would be passed as null. For example,
         * serviceProvider needs pushClientProvider, httpClientProvider and clockProvider, which
         * are assigned three, two and one steps earlier.
         */
        public final void initialize(final HapticStyle contextModule, final PushConfigModule networkModule, final PushLiteModule httpModule, final DataModule workerModule, final ImageModule dispatchModule) {

            // contextProvider is assigned first because later providers, starting with
            // pushConfigProvider on the next line, take it as input.
            this.contextProvider = fc.c_2.c(VibrationStep.a(contextModule));

            this.pushConfigProvider = fc.c_2.c(PushConfigFactory.a(networkModule, this.contextProvider));

            this.pushClientProvider = fc.c_2.c(EventRouter.a(networkModule, this.contextProvider, this.pushConfigProvider));

            this.httpClientProvider = fc.c_2.c(HttpClientModule.a(httpModule));

            this.clockProvider = fc.c_2.c(ClockModule.a(httpModule));

            // serviceProvider is shared by pushRepositoryProvider and deviceProvider and is what
            // getHttpClient returns.
            this.serviceProvider = fc.c_2.c(SupplementaryServiceSerializerHolder.a(httpModule, this.pushClientProvider, this.httpClientProvider, this.clockProvider));

            this.pushRepositoryProvider = fc.c_2.c(Pricing.a(httpModule, this.serviceProvider));

            this.registrationProvider = fc.c_2.c(RegistrationModule.a(workerModule, this.pushRepositoryProvider, this.pushClientProvider));

            this.receiverProvider = fc.c_2.c(BadgeStyle.a(workerModule, this.registrationProvider));

            this.tokenProvider = fc.c_2.c(TokenModule.a(workerModule));

            this.storeProvider = fc.c_2.c(StoreModule.a(workerModule, this.contextProvider, this.tokenProvider));

            // configProvider joins the receiver chain and the store chain. It feeds the notifier,
            // handler, event, alert, registration worker and receiver worker providers, and
            // getPushConfig returns it as AnalyticsEventManager.
            this.configProvider = fc.c_2.c(SchemeTitleKt.a(workerModule, this.receiverProvider, this.storeProvider));

            this.notifierProvider = fc.c_2.c(ComponentBuilder.a(dispatchModule, this.contextProvider, this.configProvider));

            this.dispatcherProvider = fc.c_2.c(DispatcherModule.a(dispatchModule));

            // handlerProvider backs getPushClient as a PushConfig and is the PushConfig handed to
            // the activity, the message receiver, the registration worker and event targets.
            this.handlerProvider = fc.c_2.c(HandlerModule.a(networkModule, this.contextProvider, this.configProvider));

            this.eventProvider = fc.c_2.c(Customer.a(dispatchModule, this.contextProvider, this.dispatcherProvider, this.handlerProvider, this.configProvider));

            // cacheProvider combines the notifier and event providers; getScheduler returns it as
            // a WorkScheduler.
            this.cacheProvider = fc.c_2.c(CacheModule.a(dispatchModule, this.contextProvider, this.notifierProvider, this.eventProvider));

            this.prefsProvider = fc.c_2.c(PrefsFactory.a(networkModule, this.contextProvider));

            this.tracerProvider = fc.c_2.c(ZeroDateSelectionState.a(networkModule, this.contextProvider));

            // Needs tracerProvider from the line before. This provider is what
            // getNotificationStore returns as a PreferenceStore, and it feeds the deviceId,
            // session and registrar providers.
            this.schedulerProvider = fc.c_2.c(LoyaltyPossibleBonus.a(workerModule, this.contextProvider, this.tracerProvider));

            this.deviceProvider = fc.c_2.c(DeviceModule.a(httpModule, this.serviceProvider));

            // Takes six inputs, all assigned above, including deviceProvider from the immediately
            // preceding line.
            this.deviceIdProvider = fc.c_2.c(PromotionApplication.a(httpModule, this.contextProvider, this.schedulerProvider, this.handlerProvider, this.pushClientProvider, this.deviceProvider));

            // sessionProvider is read by getSessionStore and injectRegistrar, and feeds the alert
            // builder, registration worker and receiver worker providers.
            this.sessionProvider = fc.c_2.c(SessionModule.a(workerModule, this.deviceIdProvider, this.schedulerProvider));

            this.registrarProvider = fc.c_2.c(NotificationModule.a(httpModule, this.contextProvider, this.schedulerProvider, this.handlerProvider));

            this.tokenStoreProvider = fc.c_2.c(EventItem.a(workerModule, this.contextProvider));

            this.workerFactoryProvider = fc.c_2.c(WorkerFactoryModule.a(workerModule, this.contextProvider));

            this.userProvider = fc.c_2.c(UserModule.a(workerModule, this.contextProvider));

            this.alertProvider = fc.c_2.c(HapticRequest.a(contextModule, this.configProvider));

            // Needs alertProvider from the line before; injectHandler2 supplies the result to
            // ApiResult targets as a PushController.
            this.alertBuilderProvider = fc.c_2.c(SyncModule.a(contextModule, this.contextProvider, this.sessionProvider, this.alertProvider, this.registrarProvider));

            this.registrationWorkerProvider = fc.c_2.c(RegistrationWorkerModule.a(workerModule, this.contextProvider, this.handlerProvider, this.sessionProvider, this.configProvider));

            // Comes last because it takes nine inputs spread across the chain above;
            // injectMessageReceiver, where it is cast to SyncService, is its only reader.
            this.receiverWorkerProvider = fc.c_2.c(WorkerModule.a(contextModule, this.sessionProvider, this.handlerProvider, this.pushClientProvider, this.alertBuilderProvider, this.tokenStoreProvider, this.workerFactoryProvider, this.configProvider, this.contextProvider));

        }

        @Override
        public AnalyticsEventManager getPushConfig() {
            // Reads configProvider, not a provider named for push config. PushServiceComponentImpl
            // passes the value it gets from this getter to each of its WorkerInjector.a calls.
            return (AnalyticsEventManager) configProvider.get();
        }

        @Override
        public PreferenceStore getNotificationStore() {
            // Served from schedulerProvider.
            return (PreferenceStore) schedulerProvider.get();
        }

        @Override
        public Yb.r_2 getRegistrationStore() {
            // Served from clockProvider.
            return (Yb.r_2) clockProvider.get();
        }

        @Override
        public PushRepository getSessionStore() {
            return (PushRepository) sessionProvider.get();
        }

        @Override
        public Prefs getPrefs() {
            return (Prefs) prefsProvider.get();
        }

        @Override
        public WorkScheduler getScheduler() {
            // Served from cacheProvider.
            return (WorkScheduler) cacheProvider.get();
        }

        /**
         * The interface inject methods delegate to final helpers that return the same instance;
         * that return value is dropped here.
         */
        @Override
        public void injectActivity(NotificationHandlingActivity activity) {
            injectNotificationActivity(activity);
        }

        @Override
        public void injectReceiver(MessageReceiverWorker extractor) {
            injectMessageReceiver(extractor);
        }

        @Override
        public Hg.x_2 getHttpClient() {
            // Served from serviceProvider.
            return (Hg.x_2) serviceProvider.get();
        }

        @Override
        public void injectRegistrationWorker(RegistrationWorker worker) {
            injectRegistrar(worker);
        }

        @Override
        public PushConfig getPushClient() {
            // Served from handlerProvider.
            return (PushConfig) handlerProvider.get();
        }

        @Override
        public void injectHandler(ApiResult target) {
            injectHandler2(target);
        }

        @Override
        public Hf.z_2 getClock() {
            // Served from httpClientProvider.
            return (Hf.z_2) httpClientProvider.get();
        }

        @Override
        public MessageIdStorage getTokenStore() {
            // Served from tokenStoreProvider.
            return (MessageIdStorage) tokenStoreProvider.get();
        }

        @Override
        public ServerRegistry getWorkerFactory() {
            // Served from pushClientProvider.
            return (ServerRegistry) pushClientProvider.get();
        }

        @Override
        public void injectEventSink(EventTarget handler) {
            injectEventListener(handler);
        }

        /**
         * Sets the PushConfig from handlerProvider and the ErrorReporter from alertProvider, then
         * returns the same instance so callers can chain.
         */
        public final NotificationHandlingActivity injectNotificationActivity(NotificationHandlingActivity instance) {
            ActivityInjector.a(instance, (PushConfig) this.handlerProvider.get());
            ActivityInjector.b(instance, (ErrorReporter) this.alertProvider.get());
            return instance;
        }

        /**
         * Starts with WorkerInjector.a and the AnalyticsEventManager, the same base step
         * injectRegistrar uses. The MessageIdStorage here comes from workerFactoryProvider,
         * whereas getTokenStore reads tokenStoreProvider.
         */
        public final MessageReceiverWorker injectMessageReceiver(MessageReceiverWorker instance) {
            WorkerInjector.a(instance, (AnalyticsEventManager) configProvider.get());
            MessageReceiverInjector.a(instance, (PushConfig) handlerProvider.get());
            MessageReceiverInjector.b(instance, (MessageIdStorage) workerFactoryProvider.get());
            MessageReceiverInjector.c(instance, (SyncService) receiverWorkerProvider.get());
            return instance;
        }

        /**
         * After the base step, adds the PushConfig, the PushRepository from sessionProvider and
         * the TokenController from registrationWorkerProvider.
         */
        public final RegistrationWorker injectRegistrar(RegistrationWorker instance) {
            WorkerInjector.a(instance, (AnalyticsEventManager) configProvider.get());
            RegistrationWorkerInjector.a(instance, (PushConfig) handlerProvider.get());
            RegistrationWorkerInjector.b(instance, (PushRepository) sessionProvider.get());
            RegistrationWorkerInjector.c(instance, (TokenController) registrationWorkerProvider.get());
            return instance;
        }

        /**
         * Gives the target a PushController from alertBuilderProvider and the same ErrorReporter,
         * from alertProvider, that injectNotificationActivity uses.
         */
        public final ApiResult injectHandler2(ApiResult instance) {
            ApiResultInjector.b(instance, (PushController) alertBuilderProvider.get());
            ApiResultInjector.a(instance, (ErrorReporter) alertProvider.get());
            return instance;
        }

        /**
         * An EventTarget needs only the PushConfig from handlerProvider.
         */
        public final EventTarget injectEventListener(EventTarget instance) {
            EventTargetInjector.a(instance, (PushConfig) handlerProvider.get());
            return instance;
        }
    }
}
