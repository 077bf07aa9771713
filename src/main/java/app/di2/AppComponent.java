/*
 * Builds the object graph behind the Container interface from a Container.Dependencies passed to
 * the builder. The builder requires a non-null dependencies object before build. The
 * implementation's constructor then wires a chain of providers: context from the dependencies,
 * shared preferences from that context, and a session store from those preferences. The
 * preferences and session providers are wrapped by DoubleCheck, so each object is created at most
 * once per component and reused after that. getSession and getStorage both take the session from
 * that one cached provider.
 */
package app.di2;

import android.content.Context;

import app.orders.KameleoonSource;
import app.prefs.KameleoonPrefs;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class AppComponent {

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        public Container.Dependencies dependencies;

        public AppComponentBuilder setDependencies(Container.Dependencies deps) {
            // checkNotNull rejects null when the value is set, so a bad argument fails here rather
            // than later at build.
            this.dependencies = Preconditions.checkNotNull(deps);
            return this;
        }

        public Container build() {
            // If setDependencies was never called, build throws an exception that names
            // Container.Dependencies.
            Preconditions.checkBuilderRequirement(dependencies, Container.Dependencies.class);
            return new AppComponentImpl(dependencies);
        }
    }

    public static final class AppComponentImpl implements Container {
        public Provider contextProvider;
        public Provider preferencesProvider;
        public Provider sessionProvider;

        public final AppComponentImpl component;
        public final Container.Dependencies dependencies;

        /**
         * This provider does no caching: each get asks the dependencies for the context again and
         * throws if they return null.
         */
        public static final class ContextDependencyProvider implements Provider {
            public final Container.Dependencies dependencies;
            public ContextDependencyProvider(Container.Dependencies deps) {
                this.dependencies = deps;
            }
            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.getContext());
            }
        }

        /**
         * The order matters because each provider is built from the one before it. contextProvider
         * must exist before preferencesProvider, and preferencesProvider before sessionProvider.
         */
        public final void initialize(final Container.Dependencies deps) {
            this.contextProvider = new ContextDependencyProvider(deps);
            this.preferencesProvider = DoubleCheck.provider(PreferencesProviderFactory.create(this.contextProvider));
            this.sessionProvider = DoubleCheck.provider(SessionProviderFactory.create(this.preferencesProvider));
        }

        public AppComponentImpl(Container.Dependencies deps) {
            this.component = this;
            this.dependencies = deps;
            // The providers are wired once, here, so every getter called after construction shares
            // the same cached instances.
            this.initialize(deps);
        }

        @Override
        public KameleoonPrefs getSession() {
            // The first call creates the session, and the shared preferences under it. Later calls
            // return that same instance.
            return (KameleoonPrefs) this.sessionProvider.get();
        }

        /**
         * Makes a new KameleoonSource on every call, but its session comes from the same
         * sessionProvider as getSession.
         */
        @Override
        public KameleoonSource getStorage() {
            // The context is read straight from dependencies rather than through contextProvider,
            // and a null context throws.
            return new KameleoonSource(
                Preconditions.checkNotNullFromComponent(this.dependencies.getContext()),
                (KameleoonPrefs) this.sessionProvider.get()
            );
        }
    }
}
