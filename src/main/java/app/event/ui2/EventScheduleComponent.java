package app.event.ui2;


import android.content.Context;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import activity.EventIxbeRiaSource;
import activity.GetIxbeRiaUseCase;
import activity.BrataTecSource;
import analytics.Analytics;
import app.api.EvroTor;
import deeplink.DeepLinkHandler;
import app.events.ScheduleDependencies;
import app.events.ScheduleViewModelFactoryModule;
import app.events.WorkerFactoryModule;
import app.events.WorkerMapModule;
import app.flags.PlaybackControl;
import app.obtetec.Obtetec;
import app.images.FavoritesManager;
import app.ralvara.settings.SessionStorage;
import app.orders.KameleoonSource;
import app.reviews2.ReviewsApi;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import preferences.AppPreferences;
import nav.args.NewEventMembersInjector;
import nav.args.ScheduleCalendarMembersInjector;
import nav.args.ScheduleMembersInjector;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlinx.serialization.json.Json;
import ru.ralvara.feature.event.ui.fragments.NewEventFragment;
import ru.ralvara.feature.event.ui.fragments.ScheduleCalendarFragment;
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment;

/**
 * Entry point for injecting the event schedule fragments. Everything they receive comes from the
 * one EventUiDependencies instance given to the builder.
 */
public abstract class EventScheduleComponent {

    public static @NonNull EventScheduleComponent.EventScheduleBuilder builder(){
        return new EventScheduleBuilder();
    }

    /**
     * Holds the single required input until build. The builder can be reused, and each build
     * yields a new, independent component.
     */
    public static final class EventScheduleBuilder {
        public EventUiInjector.EventUiDependencies dependencies;

        public EventScheduleBuilder(){}

        public @NonNull EventUiInjector build(){
            // Throws IllegalStateException if setDependencies was never called, so a component
            // never exists without its parent.
            Preconditions.checkBuilderRequirement(dependencies, EventUiInjector.EventUiDependencies.class);
            return new EventScheduleComponentImpl(dependencies);
        }

         public @NonNull EventScheduleComponent.EventScheduleBuilder setDependencies(@NonNull EventUiInjector.EventUiDependencies deps){
            // A null argument throws NullPointerException here, at set time, rather than later in
            // build. A second call replaces the first value.
            this.dependencies = Preconditions.checkNotNull(deps);
            return this;
        }
    }

    public static final class EventScheduleComponentImpl implements EventUiInjector{

        public final EventUiInjector.EventUiDependencies parentComponent;

        /**
         * initialize only wraps deps in providers, and those read from deps on each get(), not
         * during construction.
         */
        public EventScheduleComponentImpl(@NonNull EventUiDependencies deps){
            this.parentComponent = deps;
            this.initialize(deps);
        }

        /**
         * Self-reference, assigned by the field initializer before the constructor body runs.
         */
        public final EventScheduleComponentImpl component = this;
        /**
         * These provider and factory fields stay null until initialize runs inside the
         * constructor.
         */
        public Provider workerFactory;

        public Provider viewModelFactory;
        public WorkerMapModule workerMap;

        public ScheduleDependencies scheduleDependencies;
        public Provider scheduleStoreProvider;
        public Provider eventStoreProvider;
        public Provider tariffStoreProvider;
        public Provider analyticsProvider;
        public Provider notifierProvider;
        public Provider dateFormatterProvider;
        public Provider navigatorProvider;
        public Provider scheduleNetworkProvider;
        public Provider clockProvider;
        public Provider sessionStoreProvider;
        public Provider resourceProvider;
        public Provider contextProvider;
        public Provider configProvider;
        public Provider pricingProvider;
        public Provider loggerProvider;

        /**
         * Order matters. The fifteen providers must exist before ScheduleDependencies.create,
         * which must come before the view model factory, and the worker map must come before the
         * worker factory.
         */
        public final void initialize(EventUiDependencies deps) {
            this.scheduleStoreProvider = new EventScheduleComponentImpl.ScheduleStoreProvider(deps);
            this.eventStoreProvider = new EventScheduleComponentImpl.EventStoreProvider(deps);
            this.tariffStoreProvider = new EventScheduleComponentImpl.TariffStoreProvider(deps);
            this.analyticsProvider = new EventScheduleComponentImpl.AnalyticsProvider(deps);
            this.notifierProvider = new EventScheduleComponentImpl.NotifierProvider(deps);
            this.dateFormatterProvider = new EventScheduleComponentImpl.DateFormatterProvider(deps);
            this.navigatorProvider = new EventScheduleComponentImpl.NavigatorProvider(deps);
            this.scheduleNetworkProvider = new EventScheduleComponentImpl.ScheduleNetworkProvider(deps);
            this.clockProvider = new EventScheduleComponentImpl.ClockProvider(deps);
            this.sessionStoreProvider = new EventScheduleComponentImpl.SessionStoreProvider(deps);
            this.resourceProvider = new EventScheduleComponentImpl.ResourceProvider(deps);
            this.contextProvider = new EventScheduleComponentImpl.ContextProvider(deps);
            this.configProvider = new EventScheduleComponentImpl.ConfigProvider(deps);
            this.pricingProvider = new EventScheduleComponentImpl.PricingProvider(deps);
            this.loggerProvider = new EventScheduleComponentImpl.LoggerProvider(deps);
            // The arguments are raw Providers, so the compiler cannot catch a swap. Keep this
            // order in step with the parameters of ScheduleDependencies.create.
            this.scheduleDependencies = ScheduleDependencies.create(this.scheduleStoreProvider, this.eventStoreProvider, this.tariffStoreProvider, this.analyticsProvider, this.notifierProvider, this.dateFormatterProvider, this.navigatorProvider, this.scheduleNetworkProvider, this.clockProvider, this.sessionStoreProvider, this.resourceProvider, this.contextProvider, this.configProvider, this.pricingProvider, this.loggerProvider);
            this.viewModelFactory = ScheduleViewModelFactoryModule.provideFactory(EventScheduleComponentImpl.this.scheduleDependencies);
            // The worker map sees only the config, logger and pricing providers.
            this.workerMap = WorkerMapModule.provideWorkerMap(this.configProvider, this.loggerProvider, this.pricingProvider);
            this.workerFactory = WorkerFactoryModule.provideWorkerFactory(EventScheduleComponentImpl.this.workerMap);
        }

        @Override
        public void injectCalendar(@NonNull ScheduleCalendarFragment instance) {
            this.injectScheduleCalendar(instance);
        }

        @Override
        public void injectNewEvent(@NonNull NewEventFragment instance) {
            this.injectNewEvent2(instance);
        }

        @Override
        public void injectSchedule(@NonNull ScheduleFragment instance) {
            this.injectSchedule2(instance);
        }

        /**
         * Builds a new handler on every call; nothing is cached. All six parent getters are read
         * immediately, and a null from any of them throws NullPointerException.
         */
        public DeepLinkHandler createDeepLinkHandler(){
            return EventFeatureModule.provideDeepLinkHandler(Preconditions.checkNotNullFromComponent(parentComponent.getCoroutineScope()), Preconditions.checkNotNullFromComponent(parentComponent.getSessionStorage()), Preconditions.checkNotNullFromComponent(parentComponent.getIxbeRiaUseCase()), Preconditions.checkNotNullFromComponent(parentComponent.getSearchCategoriesUseCase()), Preconditions.checkNotNullFromComponent(parentComponent.getEventInfoByIdUseCase()), Preconditions.checkNotNullFromComponent(parentComponent.getActivityInfoSource()));
        }

        /**
         * The instance is returned only for chaining; injection happens in place, so callers may
         * ignore the result.
         */
        @CanIgnoreReturnValue
        public final NewEventFragment injectNewEvent2(NewEventFragment instance) {
            // NewEvent receives two factories: vmFactory, built from this component's schedule
            // dependencies, and viewModelFactory, from EventModule.
            NewEventMembersInjector.injectVmFactory(instance, EventScheduleComponentImpl.this.viewModelFactory);
            NewEventMembersInjector.injectViewModelFactory(instance, EventViewModelModule.provideViewModelFactory());
            // Each injection gets its own handler from createDeepLinkHandler.
            NewEventMembersInjector.injectDeepLinkHandler(instance, createDeepLinkHandler());
            // The Analytics instance comes from the parent's getAnalytics.
            NewEventMembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(this.parentComponent.getAnalytics()));
            return instance;
        }

        @CanIgnoreReturnValue
        public final ScheduleCalendarFragment injectScheduleCalendar(ScheduleCalendarFragment instance) {
            // Calendar needs only the EventModule factory and reads nothing from the parent.
            ScheduleCalendarMembersInjector.injectViewModelFactory(instance, EventViewModelModule.provideViewModelFactory());
            return instance;
        }

        @CanIgnoreReturnValue
        public final ScheduleFragment injectSchedule2(ScheduleFragment instance) {
            // Schedule also gets the worker factory built from the worker map in initialize.
            ScheduleMembersInjector.injectWorkerFactory(instance, EventScheduleComponentImpl.this.workerFactory);
            ScheduleMembersInjector.injectViewModelFactory(instance, EventViewModelModule.provideViewModelFactory());
            return instance;
        }

        /**
         * Each provider below keeps the parent and reads from it on every get(), with no caching;
         * a null result throws NullPointerException. Class names follow the parent getter that is
         * called, not the type that is returned.
         */
        public static final class ScheduleStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ScheduleStoreProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public GetIxbeRiaUseCase get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getIxbeRiaUseCase());
            }

        }

        public static final class EventStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public EventStoreProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public EventIxbeRiaSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getEventIxbeRiaSource());
            }

        }

        public static final class TariffStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public TariffStoreProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public BrataTecSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getBrataTecSource());
            }

        }

        public static final class AnalyticsProvider implements Provider {
            public final EventUiDependencies dependencies;
            public AnalyticsProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            /**
             * Returns ReviewsApi, taken from the parent's getReviewsApi.
             */
            @Override @NonNull
            public ReviewsApi get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getReviewsApi());
            }

        }

        public static final class NotifierProvider implements Provider {
            public final EventUiDependencies dependencies;
            public NotifierProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public AppPreferences get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getAppPreferences());
            }

        }

        public static final class DateFormatterProvider implements Provider {
            public final EventUiDependencies dependencies;
            public DateFormatterProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public SessionStorage get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getSessionStorage());
            }

        }

        public static final class NavigatorProvider implements Provider {
            public final EventUiDependencies dependencies;
            public NavigatorProvider(EventUiDependencies deps) {
                this.dependencies = deps;
            }

            @Override @NonNull
            public Analytics get() {
                // Returns Analytics, taken from the parent's getAnalytics.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getAnalytics());
            }

        }

        public static final class ScheduleNetworkProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ScheduleNetworkProvider(EventUiDependencies deps) {
                this.dependencies = deps;
            }

            @Override @NonNull
            public FavoritesManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getFavoritesManager());
            }

        }

        public static final class ClockProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ClockProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public Obtetec get() {
                // Returns Obtetec, taken from the parent's getObtetec.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getObtetec());
            }

        }

        public static final class SessionStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public SessionStoreProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public EvroTor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getEvroTor());
            }

        }

        public static final class ResourceProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ResourceProvider(EventUiDependencies deps) {
                this.dependencies = deps;
            }

            @Override @NonNull
            public KameleoonSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getKameleoonSource());
            }

        }

        public static final class ContextProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ContextProvider(EventUiDependencies deps) {
                this.dependencies = deps;
            }

            @Override @NonNull
            public Context get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getContext());
            }

        }

        public static final class ConfigProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ConfigProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override
            @NonNull
            public FirebaseRemoteConfig get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getConfig());
            }

        }

        public static final class PricingProvider implements Provider {
            public final EventUiDependencies dependencies;
            public PricingProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public PlaybackControl get() {
                // Returns PlaybackControl, taken from the parent's getPlaybackControl.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getPlaybackControl());
            }

        }

        public static final class LoggerProvider implements Provider {
            public final EventUiDependencies dependencies;
            public LoggerProvider(EventUiDependencies log) {
                this.dependencies = log;
            }

            @Override @NonNull
            public Json get() {
                // Returns the Json instance from the parent's getJson.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getJson());
            }

        }

    }
}
