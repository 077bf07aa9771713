/*
 * Wires eight modules into a LayoutDependencies implementation. FeatureBuilder holds one slot per
 * module. Each setter rejects null at once, and build() rejects any slot never set before passing
 * all eight to FeatureComponentImpl. The implementation keeps the modules in final fields and
 * answers each getter by calling one module method at the time of the call. Nothing is cached
 * here, so whether repeated calls share an instance is up to the module. A null result from a
 * module becomes an exception in the getter rather than a null handed to the caller.
 */
package app.di6;

import Ah.ConfigModule;

import app.account.AllFetcher;
import app.api.EvroTor;
import app.ralvara.settings.SessionStorage;
import app.obtetec.Obtetec;
import app.nordetro.ObtetecServiceHolder;
import app.rocket.dispatch.RocketServicesProvider;

import dagger.internal.Preconditions;

import fh.CacheModule;
import fh.ContextModule;
import fh.DispatcherModule;
import fh.SessionModule;
import fh.StorageModule;

///
/// Dagger-generated component that exposes LayoutDependencies from its modules:
///   getAllFetcher()     -> sessionModule          (AllFetcher)
///   getEvroTor()        -> rocketServicesProvider (EvroTor)
///   getObtetec()        -> obtetecServiceHolder   (Obtetec)
///   getSessionStorage() -> sessionModule          (SessionStorage)
///
public abstract class DaggerFeatureComponent {

    /**
     * Each call returns a new, empty builder, so modules set on one builder never appear in
     * another.
     */
    public static FeatureBuilder builder() {
        return new FeatureBuilder();
    }

    ///
    /// Builder for DaggerFeatureComponent.
    /// Collects 8 modules, then build() creates the FeatureComponentImpl.
    ///
    public static final class FeatureBuilder {
        /**
         * All eight slots start as null and are public, so they can also be assigned directly
         * without the setters' null checks; build() still rejects any slot left null.
         */
        public ContextModule contextModule;
        public StorageModule storageModule;
        public CacheModule cacheModule;
        public DispatcherModule dispatcherModule;
        public ConfigModule configModule;
        public ObtetecServiceHolder obtetecServiceHolder;
        public RocketServicesProvider rocketServicesProvider;
        public SessionModule sessionModule;

        public FeatureBuilder() {
        }

        /**
         * Setters return the builder for chaining; a null argument throws at once, and calling a
         * setter again replaces the earlier module.
         */
        public FeatureBuilder setCacheModule(CacheModule module) {
            this.cacheModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setContextModule(ContextModule module) {
            this.contextModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setDispatcherModule(DispatcherModule module) {
            this.dispatcherModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setStorageModule(StorageModule module) {
            this.storageModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setConfigModule(ConfigModule module) {
            this.configModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setObtetecServiceHolder(ObtetecServiceHolder module) {
            this.obtetecServiceHolder = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setSessionModule(SessionModule module) {
            this.sessionModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FeatureBuilder setRocketServicesProvider(RocketServicesProvider module) {
            this.rocketServicesProvider = Preconditions.checkNotNull(module);
            return this;
        }

        /// Builds the component, verifying all modules are set.
        public LayoutComponent.LayoutDependencies build() {
            // Each check throws IllegalStateException naming the class of an unset module, and
            // they run in this order; e.g. with both storage and cache missing, the error names
            // StorageModule.
            Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            Preconditions.checkBuilderRequirement(this.storageModule, StorageModule.class);
            Preconditions.checkBuilderRequirement(this.cacheModule, CacheModule.class);
            Preconditions.checkBuilderRequirement(this.dispatcherModule, DispatcherModule.class);
            Preconditions.checkBuilderRequirement(this.configModule, ConfigModule.class);
            Preconditions.checkBuilderRequirement(this.obtetecServiceHolder, ObtetecServiceHolder.class);
            Preconditions.checkBuilderRequirement(this.rocketServicesProvider, RocketServicesProvider.class);
            Preconditions.checkBuilderRequirement(this.sessionModule, SessionModule.class);
            // Only reached when all eight slots are non-null; the builder stays usable, so a
            // second build() yields another component over the same module instances.
            return new FeatureComponentImpl(
                    this.contextModule, this.storageModule, this.cacheModule,
                    this.dispatcherModule, this.configModule, this.obtetecServiceHolder,
                    this.rocketServicesProvider, this.sessionModule);
        }
    }

    ///
    /// Connects LayoutDependencies methods to the modules.
    ///
    public static final class FeatureComponentImpl implements LayoutComponent.LayoutDependencies {

        public final FeatureComponentImpl self;

        public final ContextModule contextModule;
        public final StorageModule storageModule;
        public final CacheModule cacheModule;
        public final DispatcherModule dispatcherModule;
        public final ConfigModule configModule;
        public final ObtetecServiceHolder obtetecServiceHolder;
        public final RocketServicesProvider rocketServicesProvider;
        public final SessionModule sessionModule;

        /**
         * Stores the modules exactly as given with no null checks, so constructing this directly
         * skips the guarantees that build() provides.
         */
        public FeatureComponentImpl(
                ContextModule contextModule,
                StorageModule storageModule,
                CacheModule cacheModule,
                DispatcherModule dispatcherModule,
                ConfigModule configModule,
                ObtetecServiceHolder obtetecServiceHolder,
                RocketServicesProvider rocketServicesProvider,
                SessionModule sessionModule) {
            this.self = this;
            this.configModule = configModule;
            this.contextModule = contextModule;
            this.storageModule = storageModule;
            this.cacheModule = cacheModule;
            this.sessionModule = sessionModule;
            this.dispatcherModule = dispatcherModule;
            this.obtetecServiceHolder = obtetecServiceHolder;
            this.rocketServicesProvider = rocketServicesProvider;
        }

        ///
        /// Returns SessionStorage from the session module.
        ///
        @Override
        public SessionStorage getSessionStorage() {
            // The session storage is whatever the session module's getDeviceInfo() returns;
            // checkNotNullFromComponent throws NullPointerException if that is null and otherwise
            // returns it unchanged.
            return Preconditions.checkNotNullFromComponent(this.sessionModule.getDeviceInfo());
        }

        ///
        /// Returns EvroTor from the Retail Rocket services provider.
        ///
        @Override
        public EvroTor getEvroTor() {
            // Asks the provider afresh on every call; the component remembers no result.
            return Preconditions.checkNotNullFromComponent(this.rocketServicesProvider.getRocketServices());
        }

        ///
        /// Returns Obtetec from the Obtetec service holder.
        ///
        @Override
        public Obtetec getObtetec() {
            // Same pattern: delegate to the holder, fail on null, return the holder's object as
            // is.
            return Preconditions.checkNotNullFromComponent(this.obtetecServiceHolder.getObtetecApi());
        }

        ///
        /// Returns AllFetcher from the session module.
        ///
        @Override
        public AllFetcher getAllFetcher() {
            // This comes from the same sessionModule as getSessionStorage, so both follow that module's
            // own sharing.
            return Preconditions.checkNotNullFromComponent(this.sessionModule.getAllFetcher());
        }
    }
}
