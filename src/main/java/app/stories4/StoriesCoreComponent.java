/*
 * Collects nine modules and components through a chained builder and exposes them as
 * StoriesInjector.Dependencies, with one getter per module. The setters only store fields, so
 * their order is free. build() passes each field with its class to fc.g_2.a and then constructs
 * StoriesCoreComponentImpl. Getters keep no results and reach their module again on every call.
 * Field names do not describe their types, so the mapping shown in the getters is the one to go
 * by.
 */
package app.stories4;

import coreapi.ConfigModule;
import coreapi.ImageLoaderModule;

import analytics.Analytics;

import android.content.Context;

import app.deeplink.DeepLinkComponent;
import app.deeplink.DeepLinkHandler;

import app.images.FavoritesManager;

import app.ralvara.settings.SessionStorage;

import favoritesdi.FavoritesComponent;

import preferences.AppPreferences;
import core.AnalyticsModule;
import core.CacheModule;
import core.ContextModule;
import core.DispatcherModule;
import core.SessionModule;

public abstract class StoriesCoreComponent {

  public static final class StoriesCoreComponentBuilder {
    /**
     * Builder fields pair with these types: storageModule with CacheModule, contextModule with
     * AnalyticsModule, analyticsModule with DispatcherModule, loggingModule with
     * ImageLoaderModule, cacheModule with ConfigModule, navigationModule with FavoritesComponent,
     * playerModule with DeepLinkComponent and resourceModule with SessionModule.
     */
    public ContextModule appModule;

    public CacheModule storageModule;

    public AnalyticsModule contextModule;

    public DispatcherModule analyticsModule;

    public ImageLoaderModule loggingModule;

    public ConfigModule cacheModule;

    public FavoritesComponent navigationModule;

    public DeepLinkComponent playerModule;

    public SessionModule resourceModule;

    /**
     * Each setter stores its argument through fc.g_2.b and returns the builder, and a repeat call
     * replaces the field.
     */
    public StoriesCoreComponent.StoriesCoreComponentBuilder appModule(ContextModule appModule) {
      this.appModule = fc.g_2.b(appModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder storageModule(CacheModule storageModule) {
      this.storageModule = fc.g_2.b(storageModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder contextModule(AnalyticsModule contextModule) {
      this.contextModule = fc.g_2.b(contextModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder analyticsModule(DispatcherModule analyticsModule) {
      this.analyticsModule = fc.g_2.b(analyticsModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder loggingModule(ImageLoaderModule loggingModule) {
      this.loggingModule = fc.g_2.b(loggingModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder cacheModule(ConfigModule cacheModule) {
      this.cacheModule = fc.g_2.b(cacheModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder navigationModule(FavoritesComponent navigationModule) {
      this.navigationModule = fc.g_2.b(navigationModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder playerModule(DeepLinkComponent playerModule) {
      this.playerModule = fc.g_2.b(playerModule);
      return this;
    }

    public StoriesCoreComponent.StoriesCoreComponentBuilder resourceModule(SessionModule resourceModule) {
      this.resourceModule = fc.g_2.b(resourceModule);
      return this;
    }

    /**
     * The nine checks cover every field, in the same order as the constructor arguments that
     * follow.
     */
    public StoriesInjector.Dependencies build() {
      fc.g_2.a(appModule, ContextModule.class);
      fc.g_2.a(storageModule, CacheModule.class);
      fc.g_2.a(contextModule, AnalyticsModule.class);
      fc.g_2.a(analyticsModule, DispatcherModule.class);
      fc.g_2.a(loggingModule, ImageLoaderModule.class);
      fc.g_2.a(cacheModule, ConfigModule.class);
      fc.g_2.a(navigationModule, FavoritesComponent.class);
      fc.g_2.a(playerModule, DeepLinkComponent.class);
      fc.g_2.a(resourceModule, SessionModule.class);
      return new StoriesCoreComponent.StoriesCoreComponentImpl(
              appModule,
              storageModule,
              contextModule,
              analyticsModule,
              loggingModule,
              cacheModule,
              navigationModule,
              playerModule,
              resourceModule
      );
    }
  }

  public static final class StoriesCoreComponentImpl implements StoriesInjector.Dependencies {
    public final StoriesCoreComponent.StoriesCoreComponentImpl storiesCoreComponentImpl;

    public final ContextModule appModule;

    public final CacheModule storageModule;

    public final SessionModule resourceModule;

    public final AnalyticsModule contextModule;

    public final DispatcherModule analyticsModule;

    public final ImageLoaderModule loggingModule;

    public final ConfigModule cacheModule;

    public final FavoritesComponent navigationModule;

    public final DeepLinkComponent playerModule;

    /**
     * resourceModule comes last here although it is declared third among the fields. Each
     * parameter has a distinct type, so a misordered call fails to compile.
     */
    public StoriesCoreComponentImpl(
            ContextModule appModule,
            CacheModule storageModule,
            AnalyticsModule contextModule,
            DispatcherModule analyticsModule,
            ImageLoaderModule loggingModule,
            ConfigModule cacheModule,
            FavoritesComponent navigationModule,
            DeepLinkComponent playerModule,
            SessionModule resourceModule
    ) {
      this.storiesCoreComponentImpl = this;
      this.appModule = appModule;
      this.storageModule = storageModule;
      this.resourceModule = resourceModule;
      this.contextModule = contextModule;
      this.analyticsModule = analyticsModule;
      this.loggingModule = loggingModule;
      this.cacheModule = cacheModule;
      this.navigationModule = navigationModule;
      this.playerModule = playerModule;
    }

    @Override
    public Context getContext() {
      return fc.g_2.d(appModule.provideContext());
    }

    @Override
    public AppPreferences getApiClient() {
      // AppPreferences come from the CacheModule held in storageModule.
      return fc.g_2.d(storageModule.provideAppPreferences());
    }

    @Override
    public Analytics getAnalytics() {
      // Analytics come from the AnalyticsModule stored as contextModule.
      return fc.g_2.d(contextModule.provideAnalytics());
    }

    @Override
    public SessionStorage getStorage() {
      // SessionStorage comes from the SessionModule passed last to the constructor.
      return fc.g_2.d(resourceModule.provideSessionStorage());
    }

    @Override
    public Ye.L_2 getConfig() {
      // The config getter returns the DispatcherModule's coroutine error handler, typed as Ye.L_2.
      return fc.g_2.d(analyticsModule.provideCoroutineErrorHandler());
    }

    @Override
    public DeepLinkHandler getDeepLinkHandler() {
      // The handler is read from the DeepLinkComponent held in playerModule.
      return fc.g_2.d(playerModule.getHandler());
    }

    @Override
    public Hg.x_2 getGateway() {
      // The gateway comes from the ConfigModule stored as cacheModule.
      return fc.g_2.d(cacheModule.provideGateway());
    }

    @Override
    public FavoritesManager getEvents() {
      // getEvents returns the FavoritesManager from the FavoritesComponent held in
      // navigationModule.
      return fc.g_2.d(navigationModule.getFavoritesManager());
    }

    @Override
    public w4.h_2 getImageLoader() {
      // The image loader, typed as w4.h_2, comes from the ImageLoaderModule in loggingModule.
      return fc.g_2.d(loggingModule.provideImageLoader());
    }
  }

  public static StoriesCoreComponent.StoriesCoreComponentBuilder builder() {
    return new StoriesCoreComponent.StoriesCoreComponentBuilder();
  }
}
