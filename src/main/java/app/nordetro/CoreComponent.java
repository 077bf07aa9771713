/*
 * Gathers six core modules through a chained builder and wraps them in one read-only object whose
 * getters forward to those modules. The setters only store fields, so they can be called in any
 * order. build() passes every field with its module class to fc.g_2.a before it creates
 * CoreComponentIml. Each getter asks its module again on every call and keeps nothing, so whether
 * callers share one Gson, SessionStorage or Context depends on the modules, not on this class.
 */
package app.nordetro;

import coreapi.InterceptorModule;
import coreapi.SettingsModule;

import android.content.Context;

import app.ralvara.settings.SessionStorage;

import com.google.gson.Gson;

import preferences.AppPreferences;
import core.CacheModule;
import core.ContextModule;
import core.SessionModule;
import core.StorageModule;

/**
 * Supplies shared app objects from six modules; builder() collects them and build() returns them
 * as ObtetecInjector.Dependencies.
 */
public abstract class CoreComponent {

  public static final class CoreComponentBuilder {
    /**
     * Builder field names do not match their types: networkModule holds the StorageModule,
     * storageModule the CacheModule, contextModule the SessionModule, analyticsModule the
     * InterceptorModule and loggingModule the SettingsModule.
     */
    public ContextModule appModule;

    public StorageModule networkModule;

    public CacheModule storageModule;

    public InterceptorModule analyticsModule;

    public SettingsModule loggingModule;

    public SessionModule contextModule;

    /**
     * Every setter has this shape: it stores the module run through fc.g_2.b and returns this for
     * chaining, and calling it again replaces the earlier field.
     */
    public CoreComponentBuilder appModule(ContextModule appModule) {
      this.appModule = fc.g_2.b(appModule);
      return this;
    }

    public CoreComponentBuilder networkModule(StorageModule networkModule) {
      this.networkModule = fc.g_2.b(networkModule);
      return this;
    }

    public CoreComponentBuilder storageModule(CacheModule storageModule) {
      this.storageModule = fc.g_2.b(storageModule);
      return this;
    }

    public CoreComponentBuilder loggingModule(SettingsModule loggingModule) {
      this.loggingModule = fc.g_2.b(loggingModule);
      return this;
    }

    public CoreComponentBuilder analyticsModule(InterceptorModule analyticsModule) {
      this.analyticsModule = fc.g_2.b(analyticsModule);
      return this;
    }

    public CoreComponentBuilder contextModule(SessionModule contextModule) {
      this.contextModule = fc.g_2.b(contextModule);
      return this;
    }

    /**
     * The six fc.g_2.a calls come first, so construction is reached only after every module field,
     * set or not, has been passed with its declared class.
     */
    public ObtetecInjector.Dependencies build() {
      fc.g_2.a(appModule, ContextModule.class);
      fc.g_2.a(networkModule, StorageModule.class);
      fc.g_2.a(storageModule, CacheModule.class);
      fc.g_2.a(analyticsModule, InterceptorModule.class);
      fc.g_2.a(loggingModule, SettingsModule.class);
      fc.g_2.a(contextModule, SessionModule.class);
      return new CoreComponent.CoreComponentIml(
              appModule,
              networkModule,
              storageModule,
              analyticsModule,
              loggingModule,
              contextModule
      );
    }
  }

  public static final class CoreComponentIml implements ObtetecInjector.Dependencies {
    public final CoreComponent.CoreComponentIml coreComponentIml;

    public final ContextModule appModule;

    public final StorageModule networkModule;

    public final CacheModule storageModule;

    public final SessionModule contextModule;

    public final InterceptorModule analyticsModule;

    public final SettingsModule loggingModule;

    /**
     * Each parameter has a distinct module type, so passing the arguments in another order fails
     * to compile rather than mixing up modules.
     */
    public CoreComponentIml(
            ContextModule appModule,
            StorageModule networkModule,
            CacheModule storageModule,
            InterceptorModule analyticsModule,
            SettingsModule loggingModule,
            SessionModule contextModule
    ) {
      this.coreComponentIml = this;
      this.appModule = appModule;
      this.networkModule = networkModule;
      this.storageModule = storageModule;
      this.contextModule = contextModule;
      this.analyticsModule = analyticsModule;
      this.loggingModule = loggingModule;
    }

    @Override
    public Gson getGson() {
      // Gson comes from the StorageModule kept in networkModule, and the result passes through
      // fc.g_2.d before it is returned.
      return fc.g_2.d(networkModule.provideGson());
    }

    @Override
    public SessionStorage getStorage() {
      return fc.g_2.d(contextModule.provideSessionStorage());
    }

    @Override
    public Wf.a_2 getAnalytics() {
      // The analytics getter returns the InterceptorModule's logging interceptor, typed as Wf.a_2.
      return fc.g_2.d(analyticsModule.provideLoggingInterceptor());
    }

    @Override
    public AppPreferences getApiClient() {
      // AppPreferences come from the CacheModule held in storageModule.
      return fc.g_2.d(storageModule.provideAppPreferences());
    }

    @Override
    public G5.b_2 getCache() {
      // The cache getter returns what the SettingsModule's provideSettings yields, typed as
      // G5.b_2.
      return fc.g_2.d(loggingModule.provideSettings());
    }

    @Override
    public Context getContext() {
      return fc.g_2.d(appModule.provideContext());
    }
  }

  public static CoreComponent.CoreComponentBuilder builder() {
    return new CoreComponent.CoreComponentBuilder();
  }
}
