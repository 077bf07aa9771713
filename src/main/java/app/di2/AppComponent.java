package app.di2;

import android.content.Context;

import app.orders.SettingsSource;
import app.prefs.SettingsStorage;

import inject.CachingProvider;
import inject.Checks;
import inject.SecondProvider;

/**
 * Component that builds the preferences-backed session from the Context supplied by its
 * dependencies.
 */
public abstract class AppComponent {

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        public Container.Dependencies dependencies;

        public AppComponentBuilder setDependencies(Container.Dependencies deps) {
            this.dependencies = (Container.Dependencies) Checks.checkNotNull(deps);
            return this;
        }

        /**
         * Checks fails the build if setDependencies was never called; every build returns a new
         * component with its own providers.
         */
        public Container build() {
            Checks.checkBuilderRequirement(dependencies, Container.Dependencies.class);
            return new AppComponentImpl(dependencies);
        }
    }

    public static final class AppComponentImpl implements Container {
        public SecondProvider contextProvider;
        public SecondProvider preferencesProvider;
        public SecondProvider sessionProvider;

        public final AppComponentImpl component;
        public final Container.Dependencies dependencies;

        public static final class ContextDependencyProvider implements SecondProvider {
            public final Container.Dependencies dependencies;
            public ContextDependencyProvider(Container.Dependencies deps) {
                this.dependencies = deps;
            }
            @Override
            public Context get() {
                return (Context) Checks.checkNotNullFromComponent(this.dependencies.getContext());
            }
        }

        /**
         * Order matters: each factory takes the provider made in the step before, so context must
         * exist before preferences, and preferences before session.
         */
        public final void initialize(final Container.Dependencies deps) {
            // This provider is not wrapped, so every get asks the dependencies for the Context
            // again.
            this.contextProvider = new ContextDependencyProvider(deps);
            this.preferencesProvider = CachingProvider.wrap(PreferencesProviderFactory.create(this.contextProvider));
            this.sessionProvider = CachingProvider.wrap(SessionProviderFactory.create(this.preferencesProvider));
        }

        public AppComponentImpl(Container.Dependencies deps) {
            this.component = this;
            this.dependencies = deps;
            this.initialize(deps);
        }

        @Override
        public SettingsStorage getSession() {
            return (SettingsStorage) this.sessionProvider.get();
        }

        /**
         * Makes a new SettingsSource on every call, but its session comes from the same
         * sessionProvider as getSession.
         */
        @Override
        public SettingsSource getStorage() {
            return new SettingsSource(
                (Context) Checks.checkNotNullFromComponent(this.dependencies.getContext()),
                (SettingsStorage) this.sessionProvider.get()
            );
        }
    }
}
