/*
 * Builds the Obtetec event graph on top of one ObtetecDependencies object, then uses it to fill
 * workers and to create enqueuers. initialize() chains providers in a fixed order. Thin Wf.a_2 and
 * G5.b_2 providers over dependencies feed the repository. The repository and a Gson provider feed
 * the service, and the service feeds the client used during worker injection. Enqueuers and the
 * router and Gson injections skip this chain and read dependencies directly each time.
 */
package app.nordetro;

import app.obtetec.Obtetec;
import app.obtetec.ObtetecActions;

import app.obtetec.enqueue.AddToCartObtetecEnqueuer;
import app.obtetec.enqueue.EventVisitObtetecEnqueuer;
import app.obtetec.enqueue.MadeOrderObtetecEnqueuer;
import app.obtetec.enqueue.RemoveFromCartObtetecEnqueuer;
import app.obtetec.enqueue.SelectCategoryObtetecEnqueuer;
import app.obtetec.enqueue.SetPushSettingsObtetecEnqueuer;
import app.obtetec.enqueue.SignInObtetecEnqueuer;

import app.obtetec.inject.AddToCartObtetecWorkerInjector;
import app.obtetec.inject.EventVisitObtetecWorkerInjector;
import app.obtetec.inject.MadeOdredObtetecWorkerInjector;
import app.obtetec.inject.RemoveFromCartObtetecWorkerInjector;
import app.obtetec.inject.SelectCategoryObtetecWorkerInjector;
import app.obtetec.inject.SetPushSettingsObtetecWorkerInjector;
import app.obtetec.inject.SignInObtetecWorkerInjector;

import flocktorymodule.ObtetecClientModule;
import flocktorymodule.ObtetecModule;
import flocktorymodule.ObtetecRepositoryModule;
import flocktorymodule.ObtetecServiceModule;

import app.analytics.FlockApi;

import com.google.gson.Gson;

import ru.ralvara.feature.obtetec.workers.AddToCartObtetecWorker;
import ru.ralvara.feature.obtetec.workers.EventVisitObtetecWorker;
import ru.ralvara.feature.obtetec.workers.MadeOdredObtetecWorker;
import ru.ralvara.feature.obtetec.workers.RemoveFromCartObtetecWorker;
import ru.ralvara.feature.obtetec.workers.SelectCategoryObtetecWorker;
import ru.ralvara.feature.obtetec.workers.SetPushSettingsObtetecWorker;
import ru.ralvara.feature.obtetec.workers.SignInObtetecWorker;

/**
 * Assembles the Obtetec graph from one ObtetecDependencies instance; builder() hands it out as
 * a ObtetecInjector.
 */
public abstract class ObtetecComponent {

  public static ObtetecComponent.ObtetecComponentBuilder builder() {
    return new ObtetecComponent.ObtetecComponentBuilder();
  }

  public static final class ObtetecComponentIml implements ObtetecInjector {
    public fc.h_2<Gson> gsonProvider;

    public final ObtetecComponent.ObtetecComponentIml obtetecComponentIml;

    public fc.h_2<Wf.a_2> analyticsProvider;

    public fc.h_2<G5.b_2> cacheProvider;

    public fc.h_2 obtetecRepository;

    public fc.h_2 obtetecService;

    public fc.h_2<FlockApi> obtetecClient;

    /**
     * Kept after initialize() because the enqueuer factories and the router and Gson injections
     * read it directly instead of going through the providers.
     */
    public final ObtetecDependencies dependencies;

    public ObtetecComponentIml(
            ObtetecModule obtetecModule,
            ObtetecDependencies dependencies
    ) {
      this.obtetecComponentIml = this;
      this.dependencies = dependencies;
      // initialize() has to run here because every inject method reads obtetecClient, which stays
      // null until initialize() assigns it.
      initialize(obtetecModule, dependencies);
    }

    public final void initialize(ObtetecModule obtetecModule, final ObtetecDependencies dependencies) {
      // These three providers hold only the dependencies reference and call its getter on each
      // get(), so no value is fixed at this point.
      this.gsonProvider = new GsonProvider(dependencies);
      this.analyticsProvider = new AnalyticsProvider(dependencies);
      this.cacheProvider = new CacheProvider(dependencies);
      // Order matters: each factory call below takes fields assigned on the lines above it. Moving
      // a line before its inputs would hand null to the factory, for example the service before
      // the repository.
      this.obtetecRepository = ObtetecRepositoryModule.create(obtetecModule, analyticsProvider, cacheProvider);
      this.obtetecService = ObtetecServiceModule.create(obtetecModule, gsonProvider, obtetecRepository);
      // obtetecClient is the only provider here wrapped by fc.c_2.b, and every worker's tracker
      // is taken from its get().
      this.obtetecClient = fc.c_2.b(ObtetecClientModule.create(obtetecModule, obtetecService));
    }

    /**
     * The same instance passed in is returned after the injector call, so callers can chain it or
     * ignore the result.
     */
    public final AddToCartObtetecWorker injectAddToCartObtetecWorker(AddToCartObtetecWorker instance) {
      AddToCartObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    public final EventVisitObtetecWorker injectEventVisitObtetecWorker(EventVisitObtetecWorker instance) {
      EventVisitObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    public final MadeOdredObtetecWorker injectMadeOdredObtetecWorker(MadeOdredObtetecWorker instance) {
      MadeOdredObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    public final RemoveFromCartObtetecWorker injectRemoveFromCartObtetecWorker(
            RemoveFromCartObtetecWorker instance
    ) {
      RemoveFromCartObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    public final SelectCategoryObtetecWorker injectSelectCategoryObtetecWorker(
            SelectCategoryObtetecWorker instance
    ) {
      SelectCategoryObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    public final SetPushSettingsObtetecWorker injectSetPushSettingsObtetecWorker(
            SetPushSettingsObtetecWorker instance
    ) {
      // Before the tracker, this worker also gets an AppPreferences from getApiClient as its
      // router and a Gson, both read from dependencies at call time.
      SetPushSettingsObtetecWorkerInjector.injectRouter(
              instance,
              fc.g_2.d(dependencies.getApiClient())
      );
      SetPushSettingsObtetecWorkerInjector.injectGson(
              instance,
              fc.g_2.d(dependencies.getGson())
      );
      SetPushSettingsObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    public final SignInObtetecWorker injectSignInObtetecWorker(SignInObtetecWorker instance) {
      // Unlike the push settings worker, the sign-in worker gets only the router and the tracker,
      // with no Gson.
      SignInObtetecWorkerInjector.injectRouter(
              instance,
              fc.g_2.d(dependencies.getApiClient())
      );
      SignInObtetecWorkerInjector.injectTracker(instance, obtetecClient.get());
      return instance;
    }

    /**
     * Method names do not match what they build. This one returns the add-to-cart enqueuer, built
     * from AppPreferences, Gson and Context fetched anew from dependencies.
     */
    public AddToCartObtetecEnqueuer createNetworkApi() {
      return new AddToCartObtetecEnqueuer(
              fc.g_2.d(dependencies.getApiClient()),
              fc.g_2.d(dependencies.getGson()),
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * createAuthApi builds the event-visit enqueuer from the same AppPreferences, Gson and Context
     * trio.
     */
    public EventVisitObtetecEnqueuer createAuthApi() {
      return new EventVisitObtetecEnqueuer(
              fc.g_2.d(dependencies.getApiClient()),
              fc.g_2.d(dependencies.getGson()),
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * Arguments are positional and must follow the ObtetecActions constructor order; every call
     * builds all seven enqueuers anew.
     */
    public ObtetecActions createObtetecService() {
      // With the current method names, the arguments in order are the sign-in, made-order,
      // event-visit, select-category, add-to-cart, remove-from-cart and push-settings enqueuers.
      return new ObtetecActions(
              createAccountApi(),
              createPushApi(),
              createAuthApi(),
              createOrderApi(),
              createNetworkApi(),
              createCartApi(),
              createContextApi()
      );
    }

    /**
     * The made-order enqueuer is one of two that also take SessionStorage, placed between
     * AppPreferences and Gson.
     */
    public MadeOrderObtetecEnqueuer createPushApi() {
      return new MadeOrderObtetecEnqueuer(
              fc.g_2.d(dependencies.getApiClient()),
              fc.g_2.d(dependencies.getStorage()),
              fc.g_2.d(dependencies.getGson()),
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * Builds the remove-from-cart enqueuer from AppPreferences, Gson and Context.
     */
    public RemoveFromCartObtetecEnqueuer createCartApi() {
      return new RemoveFromCartObtetecEnqueuer(
              fc.g_2.d(dependencies.getApiClient()),
              fc.g_2.d(dependencies.getGson()),
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * Builds the select-category enqueuer, again from AppPreferences, Gson and Context.
     */
    public SelectCategoryObtetecEnqueuer createOrderApi() {
      return new SelectCategoryObtetecEnqueuer(
              fc.g_2.d(dependencies.getApiClient()),
              fc.g_2.d(dependencies.getGson()),
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * The push-settings enqueuer takes only a Context, while its worker gets AppPreferences and
     * Gson at injection time.
     */
    public SetPushSettingsObtetecEnqueuer createContextApi() {
      return new SetPushSettingsObtetecEnqueuer(
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * The sign-in enqueuer takes the same four arguments, in the same order, as the made-order
     * one.
     */
    public SignInObtetecEnqueuer createAccountApi() {
      return new SignInObtetecEnqueuer(
              fc.g_2.d(dependencies.getApiClient()),
              fc.g_2.d(dependencies.getStorage()),
              fc.g_2.d(dependencies.getGson()),
              fc.g_2.d(dependencies.getContext())
      );
    }

    /**
     * Each interface method here forwards to the matching inject method and drops the instance it
     * returns.
     */
    @Override
    public void injectSelectCategoryWorker(SelectCategoryObtetecWorker delegate) {
      injectSelectCategoryObtetecWorker(delegate);
    }

    @Override
    public void injectMadeOrderWorker(MadeOdredObtetecWorker delegate) {
      injectMadeOdredObtetecWorker(delegate);
    }

    @Override
    public void injectSetPushSettingsWorker(SetPushSettingsObtetecWorker delegate) {
      injectSetPushSettingsObtetecWorker(delegate);
    }

    @Override
    public void injectEventVisitWorker(EventVisitObtetecWorker delegate) {
      injectEventVisitObtetecWorker(delegate);
    }

    /**
     * Returns a new ObtetecActions on every call, so a caller that needs one shared instance
     * must keep the result.
     */
    @Override
    public Obtetec getObtetecApi() {
      return createObtetecService();
    }

    @Override
    public void injectAddToCartWorker(AddToCartObtetecWorker delegate) {
      injectAddToCartObtetecWorker(delegate);
    }

    @Override
    public void injectRemoveFromCartWorker(RemoveFromCartObtetecWorker delegate) {
      injectRemoveFromCartObtetecWorker(delegate);
    }

    @Override
    public void injectSignInWorker(SignInObtetecWorker delegate) {
      injectSignInObtetecWorker(delegate);
    }

    /**
     * Each nested provider keeps the dependencies reference and calls its getter on every get(),
     * storing nothing itself, so any shared result comes only from the dependencies
     * implementation.
     */
    public static final class GsonProvider implements fc.h_2<Gson> {
      public final ObtetecDependencies dependencies;

      public GsonProvider(ObtetecDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Gson get() {
        return fc.g_2.d(dependencies.getGson());
      }
    }

    public static final class AnalyticsProvider implements fc.h_2<Wf.a_2> {
      public final ObtetecDependencies dependencies;

      public AnalyticsProvider(ObtetecDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Wf.a_2 get() {
        return fc.g_2.d(dependencies.getAnalytics());
      }
    }

    public static final class CacheProvider implements fc.h_2<G5.b_2> {
      public final ObtetecDependencies dependencies;

      public CacheProvider(ObtetecDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public G5.b_2 get() {
        return fc.g_2.d(dependencies.getCache());
      }
    }
  }

  /**
   * Only dependencies has a setter; obtetecModule is filled in by build() when left null.
   */
  public static final class ObtetecComponentBuilder {
    public ObtetecModule obtetecModule;

    public ObtetecDependencies dependencies;

    /**
     * Stores dependencies through fc.g_2.b and returns the builder so that build() can follow in
     * one chain.
     */
    public ObtetecComponentBuilder dependencies(ObtetecDependencies dependencies) {
      this.dependencies = fc.g_2.b(dependencies);
      return this;
    }

    public ObtetecInjector build() {
      // A default ObtetecModule is made here, so callers never have to supply one.
      if (obtetecModule == null) {
        this.obtetecModule = new ObtetecModule();
      }
      fc.g_2.a(dependencies, ObtetecDependencies.class);
      // Each build() makes a new ObtetecComponentIml with its own providers and client. A second
      // build() reuses the ObtetecModule the first one created, because the field is then no
      // longer null.
      return new ObtetecComponent.ObtetecComponentIml(obtetecModule, dependencies);
    }
  }
}
