/*
 * Supplies the Container.Dependencies object that AppComponent's builder requires. Its builder
 * takes a ContextModule and a CacheModule, both required and non-null, and build wraps them in
 * ContextComponentImpl. getContext forwards each call to the context module and turns a null
 * result into an exception.
 */
package app.di2;

import android.content.Context;

import core.CacheModule;
import core.ContextModule;

import dagger.internal.Preconditions;

public abstract class ContextComponent {

    public static ContextComponentBuilder builder() {
        return new ContextComponentBuilder();
    }

    public static final class ContextComponentBuilder {
        public ContextModule module;
        public CacheModule dependencies;

        public ContextComponentBuilder setModule(ContextModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ContextComponentBuilder setDependencies(CacheModule dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Container.Dependencies build() {
            // Both modules must be set before build. If one is missing, build throws and names
            // that module's class.
            Preconditions.checkBuilderRequirement(module, ContextModule.class);
            Preconditions.checkBuilderRequirement(dependencies, CacheModule.class);
            return new ContextComponentImpl(module, dependencies);
        }
    }

    public static final class ContextComponentImpl implements Container.Dependencies {
        public final ContextModule contextModule;
        public final CacheModule cacheModule;
        public final ContextComponentImpl component;

        public ContextComponentImpl(ContextModule contextModule, CacheModule cacheModule) {
            this.component = this;
            this.contextModule = contextModule;
            this.cacheModule = cacheModule;
        }

        @Override
        public Context getContext() {
            // Nothing is cached here, so each call returns whatever ContextModule gives at that
            // moment.
            return Preconditions.checkNotNullFromComponent(this.contextModule.getContext());
        }
    }
}
