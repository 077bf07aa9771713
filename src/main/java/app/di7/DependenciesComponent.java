/*
 * Assembles eight module objects into a ProfileDependencies implementation. A caller gets a
 * Builder from builder(), passes every module through its setters, then calls build(), which
 * checks each requirement and hands all eight to DependenciesComponentImpl. That implementation
 * holds the modules for its lifetime. It answers each of the six ProfileDependencies methods by
 * delegating to one module and null-checking the result. sessionModule serves three of them, and
 * cacheModule, trackingModule and eventModule serve one each.
 */
package app.di7;

import app.account.ConfigFetcher;
import app.account.Executor;

import async.CoroutineErrorHandler;

import config.ConfigModule;

import preferences.AppPreferences;
import core.CacheModule;
import core.ContextModule;
import core.DispatcherModule;
import core.EventRouter;
import core.SessionModule;
import core.StorageModule;

import modules.UseCaseProvider;

import providers.Checks;

import app.ralvara.settings.SessionStorage;

import user.sync.LoadProfileUseCase;

public abstract class DependenciesComponent {

    public static Builder builder() {

        return new Builder();
    }



    /**
     * Mutable holder filled by the setters; its fields start null, and build() passes all eight to
     * Checks.checkBuilderRequirement.
     */
    public static final class Builder {

        public ContextModule apiModule;
        public StorageModule retrofitModule;
        public EventRouter storageModule;
        public DispatcherModule trackingModule;
        public CacheModule cacheModule;
        public ConfigModule networkModule;
        public UseCaseProvider eventModule;
        public SessionModule sessionModule;

        public Builder() {}

        /**
         * Each setter passes its argument through Checks.checkNotNull before storing it and
         * returns this, so calls can be chained in any order; calling one again replaces the
         * earlier module.
         */
        public Builder setApiModule(ContextModule apiModule) {

            this.apiModule = (ContextModule) Checks.checkNotNull(apiModule);
            return this;
        }

        public Builder setRetrofitModule(StorageModule retrofitModule) {

            this.retrofitModule = (StorageModule) Checks.checkNotNull(retrofitModule);
            return this;
        }

        public Builder setStorageModule(EventRouter storageModule) {

            this.storageModule = (EventRouter) Checks.checkNotNull(storageModule);
            return this;
        }

        public Builder setTrackingModule(DispatcherModule trackingModule) {

            this.trackingModule = (DispatcherModule) Checks.checkNotNull(trackingModule);
            return this;
        }

        public Builder setCacheModule(CacheModule cacheModule) {

            this.cacheModule = (CacheModule) Checks.checkNotNull(cacheModule);
            return this;
        }

        public Builder setNetworkModule(ConfigModule networkModule) {

            this.networkModule = (ConfigModule) Checks.checkNotNull(networkModule);
            return this;
        }

        public Builder setEventModule(UseCaseProvider eventModule) {

            this.eventModule = (UseCaseProvider) Checks.checkNotNull(eventModule);
            return this;
        }

        public Builder setSessionModule(SessionModule sessionModule) {

            this.sessionModule = (SessionModule) Checks.checkNotNull(sessionModule);
            return this;
        }

        /**
         * All eight checks run before the constructor call, so the component is only created after
         * every requirement has been checked.
         */
        public ProfileDependencies build() {

            Checks.checkBuilderRequirement(apiModule, ContextModule.class);
            Checks.checkBuilderRequirement(retrofitModule, StorageModule.class);
            Checks.checkBuilderRequirement(cacheModule, CacheModule.class);
            Checks.checkBuilderRequirement(storageModule, EventRouter.class);
            Checks.checkBuilderRequirement(trackingModule, DispatcherModule.class);
            Checks.checkBuilderRequirement(networkModule, ConfigModule.class);
            Checks.checkBuilderRequirement(eventModule, UseCaseProvider.class);
            Checks.checkBuilderRequirement(sessionModule, SessionModule.class);
            // Arguments follow the constructor's parameter order, with cacheModule third and
            // storageModule fourth, which differs from the Builder's field order.
            return new DependenciesComponentImpl(
                    apiModule, retrofitModule, cacheModule, storageModule,
                    trackingModule, networkModule, eventModule, sessionModule
            );
        }

    }



    /**
     * Holds the eight modules in final fields set once by the constructor; nothing here caches
     * what the modules return, so every provide call asks its module again.
     */
    public static final class DependenciesComponentImpl implements ProfileDependencies {

        public final DependenciesComponentImpl self = this;
        public final ConfigModule networkModule;
        public final ContextModule apiModule;
        public final StorageModule retrofitModule;
        public final CacheModule cacheModule;
        public final EventRouter storageModule;
        public final DispatcherModule trackingModule;
        public final UseCaseProvider eventModule;
        public final SessionModule sessionModule;

        public DependenciesComponentImpl(
                ContextModule apiModule,
                StorageModule retrofitModule,
                CacheModule cacheModule,
                EventRouter storageModule,
                DispatcherModule trackingModule,
                ConfigModule networkModule,
                UseCaseProvider eventModule,
                SessionModule sessionModule
        ) {
            this.networkModule = networkModule;
            this.apiModule = apiModule;
            this.retrofitModule = retrofitModule;
            this.cacheModule = cacheModule;
            this.storageModule = storageModule;
            this.trackingModule = trackingModule;
            this.eventModule = eventModule;
            this.sessionModule = sessionModule;
        }


        /**
         * Navigator, settings and profile API all come from sessionModule; each result goes
         * through checkNotNullFromComponent before being returned.
         */
        @Override
        public ConfigFetcher provideNavigator() {

            return Checks.checkNotNullFromComponent(sessionModule.provideNavigator());
        }

        @Override
        public SessionStorage provideSettings() {

            return Checks.checkNotNullFromComponent(sessionModule.provideSettings());
        }

        /**
         * Analytics is read from cacheModule, not from sessionModule like the three methods that
         * read it.
         */
        @Override
        public AppPreferences provideAnalytics() {

            return Checks.checkNotNullFromComponent(cacheModule.provideAnalytics());
        }

        /**
         * The coroutine error handler exposed as provideAuth comes from trackingModule.
         */
        @Override
        public CoroutineErrorHandler provideAuth() {

            return Checks.checkNotNullFromComponent(trackingModule.provideAuth());
        }

        @Override
        public Executor provideProfileApi() {

            return Checks.checkNotNullFromComponent(sessionModule.provideProfileApi());
        }

        /**
         * provideTracking returns the LoadProfileUseCase built by eventModule.
         */
        @Override
        public LoadProfileUseCase provideTracking() {

            return Checks.checkNotNullFromComponent(eventModule.provideTracking());
        }

    }

}
