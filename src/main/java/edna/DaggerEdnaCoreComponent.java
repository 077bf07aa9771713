/*
 * Builds the object that supplies four shared dependencies. A Builder collects a ContextModule,
 * CacheModule, ConfigModule and SessionModule through chained setters, and build() runs a Checks
 * requirement on each one before creating EdnaCoreComponentImpl. That implementation answers every
 * accessor by calling the matching module method and passing the result through
 * Checks.checkNotNullFromComponent. Nothing is cached, so each accessor call asks its module
 * again.
 */
package edna;

import config.ConfigModule;
import auth.TokenProvider;
import android.content.Context;
import app.ralvara.settings.SessionStorage;
import app.checkout3.Checks;
import preferences.AppPreferences;
import core.CacheModule;
import core.ContextModule;
import core.SessionModule;

public abstract class DaggerEdnaCoreComponent {
    public static final class Builder {
        public ConfigModule configModule;
        public CacheModule cacheModule;
        public SessionModule sessionModule;
        public ContextModule contextModule;

        /**
         * The token is ignored; it only gives builder() a separate constructor to call with null.
         */
        public Builder(EdnaCoreComponentToken token) {
            this();
        }

        public Builder() {
            super();
        }

        /**
         * All four modules must be supplied before calling build(). They are checked in context,
         * cache, config, session order and handed to the constructor in that same order.
         */
        public final PlainItemStateTwo.Dependencies build() {
            Checks.checkBuilderRequirement(this.contextModule, ContextModule.class);
            Checks.checkBuilderRequirement(this.cacheModule, CacheModule.class);
            Checks.checkBuilderRequirement(this.configModule, ConfigModule.class);
            Checks.checkBuilderRequirement(this.sessionModule, SessionModule.class);
            return new EdnaCoreComponentImpl(this.contextModule, this.cacheModule, this.configModule, this.sessionModule);
        }

        public final Builder cacheModule(CacheModule module) {
            this.cacheModule = (CacheModule)Checks.checkNotNull(module);
            return this;
        }

        public final Builder contextModule(ContextModule module) {
            this.contextModule = (ContextModule)Checks.checkNotNull(module);
            return this;
        }

        public final Builder configModule(ConfigModule module) {
            this.configModule = (ConfigModule)Checks.checkNotNull(module);
            return this;
        }

        public final Builder sessionModule(SessionModule module) {
            this.sessionModule = (SessionModule)Checks.checkNotNull(module);
            return this;
        }
    }

    public static final class EdnaCoreComponentImpl implements PlainItemStateTwo.Dependencies {
        public final CacheModule cacheModule;
        public final SessionModule sessionModule;
        public final ContextModule contextModule;
        public final EdnaCoreComponentImpl componentImpl;
        public final ConfigModule configModule;

        public EdnaCoreComponentImpl(ContextModule contextModule, CacheModule cacheModule, ConfigModule configModule, SessionModule sessionModule) {
            super();
            this.componentImpl = this;
            this.cacheModule = cacheModule;
            this.sessionModule = sessionModule;
            this.contextModule = contextModule;
            this.configModule = configModule;
        }

        /**
         * Returns cacheModule.appPreferences() after the component null check, so the preferences
         * instance is whatever the cache module hands out on this call.
         */
        @Override
        public final AppPreferences analytics() {
            return (AppPreferences)Checks.checkNotNullFromComponent(this.cacheModule.appPreferences());
        }

        @Override
        public final Context appContext() {
            return (Context)Checks.checkNotNullFromComponent(this.contextModule.context());
        }

        /**
         * Hands out the SessionStorage from sessionModule under the apiClient name; like every
         * accessor here, it reads the module on each call.
         */
        @Override
        public final SessionStorage apiClient() {
            return (SessionStorage)Checks.checkNotNullFromComponent(this.sessionModule.sessionStorage());
        }

        @Override
        public final TokenProvider tokenProvider() {
            return (TokenProvider)Checks.checkNotNullFromComponent(this.configModule.tokenProvider());
        }
    }

    /**
     * builder() returns a fresh Builder with every module unset.
     */
    public static Builder builder() {
        return new Builder(null);
    }
}
