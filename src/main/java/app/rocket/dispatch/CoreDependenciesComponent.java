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
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder storageModule(CacheModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder analyticsModule(StorageModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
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

    public Builder networkModule(SessionModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * The checks run in the order listed and stop at the first unset module, so only that one is
     * reported.
     */
    public RocketWorkerDispatcher.RocketDispatcherSubscriber build() {
      Preconditions.checkBuilderRequirement(appModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(storageModule, CacheModule.class);
      Preconditions.checkBuilderRequirement(analyticsModule, StorageModule.class);
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      Preconditions.checkBuilderRequirement(networkModule, SessionModule.class);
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
      return Preconditions.checkNotNullFromComponent(appModule.getContext());
    }

    @Override
    public AppPreferences appPreferences() {
      return Preconditions.checkNotNullFromComponent(storageModule.getAppPreferences());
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
      return Preconditions.checkNotNullFromComponent(analyticsModule.getGson());
    }

    @Override
    public SessionStorage sessionStorage() {
      return Preconditions.checkNotNullFromComponent(networkModule.getDeviceInfo());
    }
  }
}
