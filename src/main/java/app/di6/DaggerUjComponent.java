package app.di6;


import dagger.internal.Preconditions;

import user.sync.LoadProfileUseCase;
import user.sync.UserSyncService;

///
/// Dagger-generated component that builds the user sync service from LayoutDependencies.
///
public abstract class DaggerUjComponent {

    /**
     * Each call returns a fresh builder that has no module set.
     */
    public static UjBuilder builder() {
        return new UjBuilder();
    }

    /// Dagger builder for the component
    public static final class UjBuilder {

        public LayoutComponent.LayoutDependencies module;

        public UjBuilder() {
        }

        /**
         * Sets the dependencies for the component
         *
         * @param module the dependency module
         * @return this builder
         */
        public UjBuilder setModule(LayoutComponent.LayoutDependencies module) {
            // A null module is rejected here, when it is set, not later in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Builds the component implementation
         *
         * @return new UjComponentImpl
         */
        public LayoutComponent build() {
            // Throws if setModule was never called.
            Preconditions.checkBuilderRequirement(this.module, LayoutComponent.LayoutDependencies.class);
            return new UjComponentImpl(this.module);
        }
    }

    /// Component implementation
    public static final class UjComponentImpl implements LayoutComponent {

        public final UjComponentImpl self;

        public final LayoutComponent.LayoutDependencies module;

        public UjComponentImpl(LayoutComponent.LayoutDependencies module) {
            this.self = this;
            this.module = module;
        }

        /**
         * Creates a UserSyncService with injected dependencies
         *
         * @return new UserSyncService
         */
        public UserSyncService createUj() {
            // A new UserSyncService is built on every call, with arguments in the order storage,
            // network API, analytics, cache. A null from any getter fails here rather than inside
            // the service.
            return new UserSyncService(
                    Preconditions.checkNotNullFromComponent(this.module.getSessionStorage()),
                    Preconditions.checkNotNullFromComponent(this.module.getAllFetcher()),
                    Preconditions.checkNotNullFromComponent(this.module.getObtetec()),
                    Preconditions.checkNotNullFromComponent(this.module.getEvroTor())
            );
        }

        @Override
        public LoadProfileUseCase getLoadProfileUseCase() {
            // This delegates to createUj, so each call returns a new instance.
            return createUj();
        }
    }

}
