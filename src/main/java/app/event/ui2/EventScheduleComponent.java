/*
 * Builds the injector for the event schedule screens on top of a parent EventUiDependencies.
 * EventScheduleBuilder needs that parent set before build(), which creates
 * EventScheduleComponentImpl; its constructor stores the parent and runs initialize once, wrapping
 * fifteen parent getters in small providers and composing them into ScheduleDependencies, a view
 * model factory, a worker map and a worker factory. The three inject methods then write these
 * shared objects, plus fresh values from EventViewModelModule and the parent, into fragment
 * fields. Providers hold only the parent and call its getter on every get(), so values are fetched
 * when used, not when the component is built.
 */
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

public abstract class EventScheduleComponent {

    /**
     * Each call returns a new builder whose dependencies field starts null.
     */
    public static @NonNull EventScheduleComponent.EventScheduleBuilder builder(){
        return new EventScheduleBuilder();
    }

    public static final class EventScheduleBuilder {
        public EventUiInjector.EventUiDependencies dependencies;

        public EventScheduleBuilder(){}

        /**
         * Throws IllegalStateException naming EventUiDependencies if setDependencies was never
         * called; otherwise each build creates a separate implementation with its own providers
         * and factories.
         */
        public @NonNull EventUiInjector build(){
            Preconditions.checkBuilderRequirement(dependencies, EventUiInjector.EventUiDependencies.class);
            return new EventScheduleComponentImpl(dependencies);
        }

         /**
          * Rejects null immediately with NullPointerException; a second call replaces the earlier
          * parent.
          */
         public @NonNull EventScheduleComponent.EventScheduleBuilder setDependencies(@NonNull EventUiInjector.EventUiDependencies deps){
            this.dependencies = Preconditions.checkNotNull(deps);
            return this;
        }
    }

    public static final class EventScheduleComponentImpl implements EventUiInjector{

        /**
         * The parent is the single source of every value this component hands out, read both by
         * the providers and by the direct getter calls in the inject methods.
         */
        public final EventUiInjector.EventUiDependencies parentComponent;

        /**
         * The parent must be stored before initialize runs, and initialize must finish before any
         * inject method, since those methods read the factories it sets; doing both here means no
         * instance exists half set up.
         */
        public EventScheduleComponentImpl(@NonNull EventUiDependencies deps){
            this.parentComponent = deps;
            this.initialize(deps);
        }

        public final EventScheduleComponentImpl component = this;
        /**
         * Provider fields are raw and typed only by what their get() returns; all of them are
         * assigned in initialize.
         */
        public Provider workerFactory;

        public Provider viewModelFactory;
        public WorkerMapModule workerMap;

        public ScheduleDependencies scheduleDependencies;
        public Provider getIxbeRiaUseCaseProvider;
        public Provider getEventIxbeRiaUseCaseProvider;
        public Provider getBrataTecUseCaseProvider;
        public Provider getActivityReviewsUseCaseProvider;
        public Provider appPrefsProvider;
        public Provider kmpPrefsProvider;
        public Provider analyticsProvider;
        public Provider favoritesManagerProvider;
        public Provider obtetecProvider;
        public Provider evroTorProvider;
        public Provider kameleoonProvider;
        public Provider contextProvider;
        public Provider remoteConfigProvider;
        public Provider configPrefsProvider;
        public Provider jsonProvider;

        /**
         * Order matters: the fifteen providers must exist before ScheduleDependencies.create reads
         * them, ScheduleDependencies before the view model factory, and the worker map before the
         * worker factory, or null fields would be passed along. Constructing a provider calls no
         * parent getter, so a parent that returns null fails only when that provider's get() is
         * later called.
         */
        public final void initialize(EventUiDependencies deps) {
            this.getIxbeRiaUseCaseProvider = new EventScheduleComponentImpl.ScheduleStoreProvider(deps);
            this.getEventIxbeRiaUseCaseProvider = new EventScheduleComponentImpl.EventStoreProvider(deps);
            this.getBrataTecUseCaseProvider = new EventScheduleComponentImpl.TariffStoreProvider(deps);
            // getActivityReviewsUseCaseProvider holds AnalyticsProvider, whose get() yields
            // ReviewsApi.
            this.getActivityReviewsUseCaseProvider = new EventScheduleComponentImpl.AnalyticsProvider(deps);
            // appPrefsProvider yields AppPreferences through NotifierProvider, and
            // kmpPrefsProvider yields SessionStorage through DateFormatterProvider.
            this.appPrefsProvider = new EventScheduleComponentImpl.NotifierProvider(deps);
            this.kmpPrefsProvider = new EventScheduleComponentImpl.DateFormatterProvider(deps);
            this.analyticsProvider = new EventScheduleComponentImpl.NavigatorProvider(deps);
            this.favoritesManagerProvider = new EventScheduleComponentImpl.ScheduleNetworkProvider(deps);
            this.obtetecProvider = new EventScheduleComponentImpl.ClockProvider(deps);
            this.evroTorProvider = new EventScheduleComponentImpl.SessionStoreProvider(deps);
            this.kameleoonProvider = new EventScheduleComponentImpl.ResourceProvider(deps);
            this.contextProvider = new EventScheduleComponentImpl.ContextProvider(deps);
            this.remoteConfigProvider = new EventScheduleComponentImpl.ConfigProvider(deps);
            // configPrefsProvider yields PlaybackControl through PricingProvider.
            this.configPrefsProvider = new EventScheduleComponentImpl.PricingProvider(deps);
            this.jsonProvider = new EventScheduleComponentImpl.LoggerProvider(deps);
            // ScheduleDependencies.create takes the providers positionally in exactly this order;
            // because the fields are raw Provider, swapping two arguments still compiles, so this
            // list must be kept in step with create's parameters by hand.
            this.scheduleDependencies = ScheduleDependencies.create(this.getIxbeRiaUseCaseProvider, this.getEventIxbeRiaUseCaseProvider, this.getBrataTecUseCaseProvider, this.getActivityReviewsUseCaseProvider, this.appPrefsProvider, this.kmpPrefsProvider, this.analyticsProvider, this.favoritesManagerProvider, this.obtetecProvider, this.evroTorProvider, this.kameleoonProvider, this.contextProvider, this.remoteConfigProvider, this.configPrefsProvider, this.jsonProvider);
            // One view model factory is made here and shared by every NewEventFragment this
            // component injects.
            this.viewModelFactory = ScheduleViewModelFactoryModule.provideFactory(EventScheduleComponentImpl.this.scheduleDependencies);
            // The worker map sees only the remote config, Json and config prefs providers.
            this.workerMap = WorkerMapModule.provideWorkerMap(this.remoteConfigProvider, this.jsonProvider, this.configPrefsProvider);
            // Likewise one worker factory, shared by every ScheduleFragment this component
            // injects.
            this.workerFactory = WorkerFactoryModule.provideWorkerFactory(EventScheduleComponentImpl.this.workerMap);
        }

        /**
         * Each public inject method forwards to a helper that returns the same instance; the
         * returned value is dropped here.
         */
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
         * Reads six parent getters, each null-checked, and passes them in EventFeatureModule's
         * parameter order: scope, session storage, IxbeRia use case, search categories, event info
         * use case, activity info source. Nothing is kept, so every call repeats these reads and
         * calls the module again.
         */
        public DeepLinkHandler createDeepLinkHandler(){
            return EventFeatureModule.provideDeepLinkHandler(Preconditions.checkNotNullFromComponent(parentComponent.getCoroutineScope()), Preconditions.checkNotNullFromComponent(parentComponent.getSessionStorage()), Preconditions.checkNotNullFromComponent(parentComponent.getIxbeRiaUseCase()), Preconditions.checkNotNullFromComponent(parentComponent.getSearchCategoriesUseCase()), Preconditions.checkNotNullFromComponent(parentComponent.getEventInfoByIdUseCase()), Preconditions.checkNotNullFromComponent(parentComponent.getActivityInfoSource()));
        }

        @CanIgnoreReturnValue
        public final NewEventFragment injectNewEvent2(NewEventFragment instance) {
            // vmFactory receives the shared factory built in initialize, while viewModelFactory
            // receives whatever EventViewModelModule provides at this moment; the two fields are
            // fed from separate sources.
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
            // The calendar screen receives only the module-provided view model factory; none of
            // the schedule providers is involved.
            ScheduleCalendarMembersInjector.injectViewModelFactory(instance, EventViewModelModule.provideViewModelFactory());
            return instance;
        }

        @CanIgnoreReturnValue
        public final ScheduleFragment injectSchedule2(ScheduleFragment instance) {
            // workerFactory is the instance built once in initialize, so every schedule fragment
            // from this component gets the same one.
            ScheduleMembersInjector.injectWorkerFactory(instance, EventScheduleComponentImpl.this.workerFactory);
            ScheduleMembersInjector.injectViewModelFactory(instance, EventViewModelModule.provideViewModelFactory());
            return instance;
        }

        /**
         * Each nested provider keeps the parent reference and calls one parent getter on every
         * get(); none caches, so repeated get() calls return whatever the parent returns each
         * time, and a null from the parent throws NullPointerException at get().
         */
        public static final class ScheduleStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ScheduleStoreProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public GetIxbeRiaUseCase get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getIxbeRiaUseCase());
            }

        }

        /**
         * Backs getEventIxbeRiaUseCaseProvider and yields EventIxbeRiaSource.
         */
        public static final class EventStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public EventStoreProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public EventIxbeRiaSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getEventIxbeRiaSource());
            }

        }

        /**
         * Backs getBrataTecUseCaseProvider and yields BrataTecSource.
         */
        public static final class TariffStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public TariffStoreProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public BrataTecSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getBrataTecSource());
            }

        }

        public static final class AnalyticsProvider implements Provider {
            public final EventUiDependencies dependencies;
            public AnalyticsProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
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

        /**
         * Backs kmpPrefsProvider.
         */
        public static final class DateFormatterProvider implements Provider {
            public final EventUiDependencies dependencies;
            public DateFormatterProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public SessionStorage get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getSessionStorage());
            }

        }

        /**
         * Backs analyticsProvider.
         */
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

        /**
         * Backs favoritesManagerProvider.
         */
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

        /**
         * Backs obtetecProvider.
         */
        public static final class ClockProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ClockProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public Obtetec get() {
                // Returns Obtetec, taken from the parent's getObtetec.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getObtetec());
            }

        }

        /**
         * Backs evroTorProvider.
         */
        public static final class SessionStoreProvider implements Provider {
            public final EventUiDependencies dependencies;
            public SessionStoreProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public EvroTor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getEvroTor());
            }

        }

        /**
         * Backs kameleoonProvider.
         */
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

        /**
         * Backs remoteConfigProvider, one of the three providers also passed to the worker map.
         */
        public static final class ConfigProvider implements Provider {
            public final EventUiDependencies dependencies;
            public ConfigProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            @NonNull
            public FirebaseRemoteConfig get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getConfig());
            }

        }

        public static final class PricingProvider implements Provider {
            public final EventUiDependencies dependencies;
            public PricingProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public PlaybackControl get() {
                // Returns PlaybackControl, taken from the parent's getPlaybackControl.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getPlaybackControl());
            }

        }

        /**
         * Backs jsonProvider, which the worker map also receives.
         */
        public static final class LoggerProvider implements Provider {
            public final EventUiDependencies dependencies;
            public LoggerProvider(EventUiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override @NonNull
            public Json get() {
                // Returns the Json instance from the parent's getJson.
                return Preconditions.checkNotNullFromComponent(this.dependencies.getJson());
            }

        }

    }
}
