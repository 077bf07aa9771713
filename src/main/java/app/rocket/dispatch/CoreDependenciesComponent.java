/*
 * Assembles an object that hands out Context, AppPreferences, two HTTP interceptors, Gson and
 * SessionStorage, taking each from one of six caller-supplied modules. A caller gets a Builder
 * from builder(), passes every module through its setter, then calls build(). The resulting
 * CoreDependenciesImpl keeps the modules and asks the matching module again on each accessor call
 * instead of caching what it returns.
 */
package app.rocket.dispatch;

import android.content.Context;

import com.google.gson.Gson;

import app.ralvara.settings.SessionStorage;

import okhttp3.logging.HttpLoggingInterceptor;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Preconditions;

import preferences.AppPreferences;
import core.CacheModule;
import core.ContextModule;
import core.SessionModule;
import core.StorageModule;

import shared.AuthModule;
import shared.ConfigModule;

public abstract class CoreDependenciesComponent {
  public CoreDependenciesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public ContextModule contextModule;

    public CacheModule cacheModule;

    public StorageModule storageModule;

    public AuthModule authModule;

    public ConfigModule configModule;

    public SessionModule sessionModule;

    public Builder() {
    }

    /**
     * Every setter rejects null at once with a NullPointerException, so a missing module fails
     * where it is passed, not later. Calling the same setter twice keeps the last module.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    /**
     * No module has a default. The checks run in the listed order, and the first unset module
     * makes checkBuilderRequirement throw IllegalStateException naming that class. For example,
     * with contextModule and cacheModule both unset, the error names ContextModule.
     */
    public RocketWorkerDispatcher.RocketDispatcherSubscriber build() {
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(cacheModule, CacheModule.class);
      Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      Preconditions.checkBuilderRequirement(sessionModule, SessionModule.class);
      return new CoreDependenciesImpl(contextModule, cacheModule, storageModule, authModule, configModule, sessionModule);
    }
  }

  /**
   * Each field is named by its module's type: storageModule gives Gson, authModule the
   * LoggingInterceptor, configModule the Chucker interceptor and sessionModule the
   * SessionStorage.
   */
  public static final class CoreDependenciesImpl implements RocketWorkerDispatcher.RocketDispatcherSubscriber {
    public final CacheModule cacheModule;

    public final ConfigModule configModule;

    public final SessionModule sessionModule;

    public final CoreDependenciesImpl self = this;

    public final ContextModule contextModule;

    public final StorageModule storageModule;

    public final AuthModule authModule;

    /**
     * The constructor stores the modules without checking them. Only build() ensures none is null,
     * so an impl constructed directly with a null module throws NullPointerException from the
     * accessor that uses it.
     */
    public CoreDependenciesImpl(ContextModule contextModule, CacheModule cacheModule,
        StorageModule storageModule, AuthModule authModule, ConfigModule configModule,
        SessionModule sessionModule) {
      this.contextModule = contextModule;
      this.storageModule = storageModule;
      this.cacheModule = cacheModule;
      this.sessionModule = sessionModule;
      this.authModule = authModule;
      this.configModule = configModule;
    }

    /**
     * checkNotNullFromComponent turns a null from the module into a NullPointerException here, not
     * in the code that consumes the value.
     */
    @Override
    public Context getContext() {
      return Preconditions.checkNotNullFromComponent(contextModule.getContext());
    }

    @Override
    public AppPreferences appPreferences() {
      return Preconditions.checkNotNullFromComponent(cacheModule.getAppPreferences());
    }

    @Override
    public HttpLoggingInterceptor loggingInterceptor() {
      return Preconditions.checkNotNullFromComponent(authModule.loggingInterceptor());
    }

    @Override
    public ChuckerInterceptor chuckerInterceptor() {
      return Preconditions.checkNotNullFromComponent(configModule.chuckerInterceptor());
    }

    @Override
    public Gson gson() {
      return Preconditions.checkNotNullFromComponent(storageModule.getGson());
    }

    /**
     * The value handed out is whatever sessionModule.getDeviceInfo() returns on this call.
     */
    @Override
    public SessionStorage sessionStorage() {
      return Preconditions.checkNotNullFromComponent(sessionModule.getDeviceInfo());
    }
  }
}
