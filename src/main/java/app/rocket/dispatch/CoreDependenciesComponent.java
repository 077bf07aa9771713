package app.rocket.dispatch;

import android.content.Context;

import com.google.gson.Gson;

import app.ralvara.settings.SessionStorage;

import logging.LoggingInterceptor;

import http.HttpClientConfig;

import inject.Checks;

import preferences.AppPreferences;
import core.CacheModule;
import core.ContextModule;
import core.SessionModule;
import core.StorageModule;

import shared.AuthModule;
import shared.ConfigModule;

/**
 * Exposes six platform objects, each taken from its own module. All six modules must be supplied
 * before build().
 */
public abstract class CoreDependenciesComponent {
  public CoreDependenciesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public ContextModule appModule;

    public CacheModule storageModule;

    public StorageModule analyticsModule;

    public AuthModule authModule;

    public ConfigModule configModule;

    public SessionModule networkModule;

    public Builder() {
    }

    /**
     * Each setter rejects null at once, so an unset module and a null module fail in different
     * places.
     */
    public Builder appModule(ContextModule appModule) {
      this.appModule = Checks.checkNotNull(appModule);
      return this;
    }

    public Builder storageModule(CacheModule storageModule) {
      this.storageModule = Checks.checkNotNull(storageModule);
      return this;
    }

    public Builder analyticsModule(StorageModule analyticsModule) {
      this.analyticsModule = Checks.checkNotNull(analyticsModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Checks.checkNotNull(authModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Checks.checkNotNull(configModule);
      return this;
    }

    public Builder networkModule(SessionModule networkModule) {
      this.networkModule = Checks.checkNotNull(networkModule);
      return this;
    }

    /**
     * The checks run in the order listed and stop at the first unset module, so only that one is
     * reported.
     */
    public RocketWorkerDispatcher.RocketDispatcherSubscriber build() {
      Checks.checkSet(appModule, ContextModule.class);
      Checks.checkSet(storageModule, CacheModule.class);
      Checks.checkSet(analyticsModule, StorageModule.class);
      Checks.checkSet(authModule, AuthModule.class);
      Checks.checkSet(configModule, ConfigModule.class);
      Checks.checkSet(networkModule, SessionModule.class);
      return new CoreDependenciesImpl(appModule, storageModule, analyticsModule, authModule, configModule, networkModule);
    }
  }

  /**
   * Field names do not match what each module supplies. analyticsModule (StorageModule) gives
   * Gson, authModule gives the LoggingInterceptor, and networkModule (SessionModule) gives
   * SessionStorage. Follow the types when rewiring.
   */
  public static final class CoreDependenciesImpl implements RocketWorkerDispatcher.RocketDispatcherSubscriber {
    public final CacheModule storageModule;

    public final ConfigModule configModule;

    public final SessionModule networkModule;

    public final CoreDependenciesImpl self = this;

    public final ContextModule appModule;

    public final StorageModule analyticsModule;

    public final AuthModule authModule;

    public CoreDependenciesImpl(ContextModule appModule, CacheModule storageModule,
        StorageModule analyticsModule, AuthModule authModule, ConfigModule configModule,
        SessionModule networkModule) {
      this.appModule = appModule;
      this.analyticsModule = analyticsModule;
      this.storageModule = storageModule;
      this.networkModule = networkModule;
      this.authModule = authModule;
      this.configModule = configModule;
    }

    /**
     * Every getter asks its module again on each call and fails if the module returns null;
     * nothing is cached here.
     */
    @Override
    public Context getContext() {
      return Checks.checkProvided(appModule.context());
    }

    @Override
    public AppPreferences storageDependencies() {
      return Checks.checkProvided(storageModule.appPreferences());
    }

    @Override
    public LoggingInterceptor analyticsDependencies() {
      return Checks.checkProvided(authModule.loggingInterceptor());
    }

    @Override
    public HttpClientConfig networkDependencies() {
      return Checks.checkProvided(configModule.httpClientConfig());
    }

    @Override
    public Gson gson() {
      return Checks.checkProvided(analyticsModule.gson());
    }

    @Override
    public SessionStorage workerDependencies() {
      return Checks.checkProvided(networkModule.sessionStorage());
    }
  }
}
