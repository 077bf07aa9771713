/*
 * Builds network clients and services for a set of background workers and injects them into each
 * worker on request. builder().dependencies(...).build() yields RocketServicesImpl, which keeps
 * only the dependencies and an EvroTorNetworkModule. Each dispatch call forwards to an inject
 * method. That method builds a service through a chain of factory calls, from OkHttpClient.Builder
 * to OkHttpClient to Retrofit to the service. It then sets the service, AppPreferences and, for
 * some workers, SessionStorage on the worker. getRocketServices() builds the EvroTor facade from
 * the recommendations chain and the push tracking chain.
 */
package app.rocket.dispatch;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.api.EvroTor;

import app.workers.injection2.DeleteSubscriptionWorkerInjector;
import app.workers.injection2.SetCustomerWorkerInjector;
import app.workers.injection2.SetProfileWorkerInjector;
import app.workers.injection2.TrackAddToCartWorkerInjector;
import app.workers.injection2.TrackCategoryViewWorkerInjector;
import app.workers.injection2.TrackDeliveryWorkerInjector;
import app.workers.injection2.TrackOrderWorkerInjector;
import app.workers.injection2.TrackRecomBlockViewedWorkerInjector;
import app.workers.injection2.TrackRecomTapWorkerInjector;
import app.workers.injection2.TrackTapWorkerInjector;
import app.workers.injection2.TrackViewWorkerInjector;
import app.workers.injection2.WelcomeSequenceWorkerInjector;

import api.interceptors.ApiKeyInterceptor;
import api.interceptors.SessionInterceptor;

import dagger.internal.Preconditions;

import evrotor.ApiRepositoryFactory;
import evrotor.IconButtonTypeDefaultFactory;
import evrotor.PushTrackingServiceFactory;
import evrotor.RecommendationsRetrofitFactory;
import evrotor.RecommendationsServiceFactory;
import evrotor.RepositoryFactory;
import evrotor.EvroTorFactory;
import evrotor.EvroTorNetworkModule;
import evrotor.EvroTorRetrofitFactory;
import evrotor.SimpleRepositoryFactory;
import evrotor.TrackingRetrofitFactory;
import evrotor.TrackingServiceFactory;
import evrotor.WelcomeSequenceServiceFactory;

import ru.ralvara.feature.retail.rocket.services.PushTrackingService;
import ru.ralvara.feature.retail.rocket.services.RecommendationsService;
import ru.ralvara.feature.retail.rocket.services.TrackingService;
import ru.ralvara.feature.retail.rocket.services.WelcomeSequenceService;
import ru.ralvara.feature.retail.rocket.workers.DeleteSubscriptionWorker;
import ru.ralvara.feature.retail.rocket.workers.SetCustomerWorker;
import ru.ralvara.feature.retail.rocket.workers.SetProfileWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackAddToCartWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackCategoryViewWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackDeliveryWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackOrderWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackRecomBlockViewedWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackRecomTapWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackTapWorker;
import ru.ralvara.feature.retail.rocket.workers.TrackViewWorker;
import ru.ralvara.feature.retail.rocket.workers.WelcomeSequenceWorker;

public abstract class RocketServicesComponent {
  public RocketServicesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Optional. build() creates a default EvroTorNetworkModule when this field is null, and there
     * is no setter for it, so a custom module can only be assigned through this public field.
     */
    public EvroTorNetworkModule module;

    public RocketDependencies dependencies;

    public Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException, because the dependencies have no default.
     */
    public Builder dependencies(RocketDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * The default module is filled in first. Then a missing dependencies field throws
     * IllegalStateException naming RocketDependencies.
     */
    public RocketWorkerDispatcher build() {
      if (module == null) {
        this.module = new EvroTorNetworkModule();
      }
      Preconditions.checkBuilderRequirement(dependencies, RocketDependencies.class);
      return new RocketServicesImpl(module, dependencies);
    }
  }

  /**
   * Keeps no instances of its own: every accessor below calls the module factories and the
   * dependency getters again. Each worker injection or getRocketServices() call therefore
   * assembles its own chain of repositories, interceptors and clients. A null from any
   * RocketDependencies getter fails at the checkNotNullFromComponent call that reads it.
   */
  public static final class RocketServicesImpl implements RocketWorkerDispatcher {
    public final RocketDependencies dependencies;

    public final EvroTorNetworkModule module;

    public final RocketServicesImpl self = this;

    public RocketServicesImpl(EvroTorNetworkModule module, RocketDependencies dependencies) {
      this.module = module;
      this.dependencies = dependencies;
    }

    /**
     * Every dispatch method only forwards to the matching inject method and ignores its return
     * value. The worker is changed in place.
     */
    @Override
    public void dispatchSetProfile(SetProfileWorker worker) {
      injectSetProfileWorker(worker);
    }

    @Override
    public void dispatchWelcomeSequence(WelcomeSequenceWorker worker) {
      injectWelcomeSequenceWorker(worker);
    }

    @Override
    public void dispatchTrackRecomTap(TrackRecomTapWorker worker) {
      injectTrackRecomTapWorker(worker);
    }

    @Override
    public void dispatchTrackOrder(TrackOrderWorker worker) {
      injectTrackOrderWorker(worker);
    }

    @Override
    public void dispatchTrackDelivery(TrackDeliveryWorker worker) {
      injectTrackDeliveryWorker(worker);
    }

    /**
     * Java evaluates arguments left to right, so AppPreferences, SessionStorage and Context are
     * read before either service chain is built. One call builds dataSource() twice, once under
     * trackingRepository() and once under contactStore(). It reads gson() twice and
     * appPreferences() three times: directly, for ApiKeyInterceptor and for SessionInterceptor.
     */
    @Override
    public EvroTor getRocketServices() {
      return EvroTorFactory.provide(module, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()), Preconditions.checkNotNullFromComponent(dependencies.sessionStorage()), Preconditions.checkNotNullFromComponent(dependencies.getContext()), recommendationsService(), pushTrackingService());
    }

    @Override
    public void dispatchDeleteSubscription(DeleteSubscriptionWorker worker) {
      injectDeleteSubscriptionWorker(worker);
    }

    @Override
    public void dispatchTrackCategoryView(TrackCategoryViewWorker worker) {
      injectTrackCategoryViewWorker(worker);
    }

    @Override
    public void dispatchSetCustomer(SetCustomerWorker worker) {
      injectSetCustomerWorker(worker);
    }

    @Override
    public void dispatchTrackAddToCart(TrackAddToCartWorker worker) {
      injectTrackAddToCartWorker(worker);
    }

    @Override
    public void dispatchTrackRecomBlockViewed(TrackRecomBlockViewedWorker worker) {
      injectTrackRecomBlockViewedWorker(worker);
    }

    @Override
    public void dispatchTrackTap(TrackTapWorker worker) {
      injectTrackTapWorker(worker);
    }

    @Override
    public void dispatchTrackView(TrackViewWorker worker) {
      injectTrackViewWorker(worker);
    }

    /**
     * Tracking chain: dataSource() and an ApiKeyInterceptor go into repository(), that client goes
     * into api(), and the resulting Retrofit goes into this factory. No SessionInterceptor is
     * involved.
     */
    public TrackingService trackingService() {
      return TrackingServiceFactory.provide(module, api());
    }

    /**
     * The service is injected first. If sessionStorage() or appPreferences() then returns null,
     * the NullPointerException leaves the worker with its TrackingService set but the later fields
     * unset.
     */
    public final SetProfileWorker injectSetProfileWorker(SetProfileWorker instance) {
      SetProfileWorkerInjector.injectTrackingService(instance, trackingService());
      SetProfileWorkerInjector.injectSessionStorage(instance, Preconditions.checkNotNullFromComponent(dependencies.sessionStorage()));
      SetProfileWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    /**
     * Uses the same api() accessor as trackingService(), built through its own call chain.
     */
    public WelcomeSequenceService welcomeSequenceService() {
      return WelcomeSequenceServiceFactory.provide(module, api());
    }

    /**
     * WelcomeSequenceWorker is the only worker here that gets neither TrackingService nor
     * PushTrackingService. It gets no SessionStorage either.
     */
    public final WelcomeSequenceWorker injectWelcomeSequenceWorker(WelcomeSequenceWorker instance) {
      WelcomeSequenceWorkerInjector.injectWelcomeSequenceService(instance, welcomeSequenceService());
      WelcomeSequenceWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    /**
     * Counts of repeated reads: this injection calls appPreferences() twice, once for the
     * ApiKeyInterceptor inside trackingService() and once for the worker. It calls gson(),
     * loggingInterceptor() and chuckerInterceptor() once each.
     */
    public final TrackRecomTapWorker injectTrackRecomTapWorker(TrackRecomTapWorker instance) {
      TrackRecomTapWorkerInjector.injectTrackingService(instance, trackingService());
      TrackRecomTapWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    public final TrackOrderWorker injectTrackOrderWorker(TrackOrderWorker instance) {
      TrackOrderWorkerInjector.injectTrackingService(instance, trackingService());
      TrackOrderWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    /**
     * Push tracking chain: dataSource() alone goes into contactStore(), and that client into
     * provideTrackingApi(). Unlike the tracking chain, it passes along neither ApiKeyInterceptor
     * nor SessionInterceptor.
     */
    public PushTrackingService pushTrackingService() {
      return PushTrackingServiceFactory.provide(module, provideTrackingApi());
    }

    /**
     * TrackDelivery, DeleteSubscription and TrackTap workers follow one pattern:
     * PushTrackingService first, then SessionStorage, then AppPreferences.
     */
    public final TrackDeliveryWorker injectTrackDeliveryWorker(TrackDeliveryWorker instance) {
      TrackDeliveryWorkerInjector.injectPushTrackingService(instance, pushTrackingService());
      TrackDeliveryWorkerInjector.injectSessionStorage(instance, Preconditions.checkNotNullFromComponent(dependencies.sessionStorage()));
      TrackDeliveryWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    /**
     * Base of every client chain. It reads the logging and Chucker interceptors on each call, so
     * contactStore(), repository() and trackingRepository() each start from their own factory
     * call. A null from either getter stops the whole chain here.
     */
    public OkHttpClient.Builder dataSource() {
      return IconButtonTypeDefaultFactory.provide(module, Preconditions.checkNotNullFromComponent(dependencies.loggingInterceptor()), Preconditions.checkNotNullFromComponent(dependencies.chuckerInterceptor()));
    }

    public OkHttpClient contactStore() {
      return SimpleRepositoryFactory.provide(module, dataSource());
    }

    /**
     * Takes the same gson() source as api() and recommendationsApi(). The three Retrofit accessors
     * differ in their factory and in which OkHttpClient they are given.
     */
    public Retrofit provideTrackingApi() {
      return EvroTorRetrofitFactory.provide(module, Preconditions.checkNotNullFromComponent(dependencies.gson()), contactStore());
    }

    public final DeleteSubscriptionWorker injectDeleteSubscriptionWorker(DeleteSubscriptionWorker instance) {
      DeleteSubscriptionWorkerInjector.injectPushTrackingService(instance, pushTrackingService());
      DeleteSubscriptionWorkerInjector.injectSessionStorage(instance, Preconditions.checkNotNullFromComponent(dependencies.sessionStorage()));
      DeleteSubscriptionWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    public final TrackCategoryViewWorker injectTrackCategoryViewWorker(TrackCategoryViewWorker instance) {
      TrackCategoryViewWorkerInjector.injectTrackingService(instance, trackingService());
      TrackCategoryViewWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    /**
     * SetCustomer and SetProfile are the only TrackingService workers that also receive
     * SessionStorage.
     */
    public final SetCustomerWorker injectSetCustomerWorker(SetCustomerWorker instance) {
      SetCustomerWorkerInjector.injectTrackingService(instance, trackingService());
      SetCustomerWorkerInjector.injectSessionStorage(instance, Preconditions.checkNotNullFromComponent(dependencies.sessionStorage()));
      SetCustomerWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    public final TrackAddToCartWorker injectTrackAddToCartWorker(TrackAddToCartWorker instance) {
      TrackAddToCartWorkerInjector.injectTrackingService(instance, trackingService());
      TrackAddToCartWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    /**
     * Recommendations client: the only one built from dataSource(), ApiKeyInterceptor and
     * SessionInterceptor together, so each call reads appPreferences() twice.
     */
    public OkHttpClient trackingRepository() {
      return RepositoryFactory.provide(module, dataSource(), eventDataSource(), cartDataSource());
    }

    /**
     * Feeds trackingService() and welcomeSequenceService(). Because gson() is the first argument,
     * a null Gson throws before repository() is built.
     */
    public Retrofit api() {
      return TrackingRetrofitFactory.provide(module, Preconditions.checkNotNullFromComponent(dependencies.gson()), repository());
    }

    public final TrackRecomBlockViewedWorker injectTrackRecomBlockViewedWorker(TrackRecomBlockViewedWorker instance) {
      TrackRecomBlockViewedWorkerInjector.injectTrackingService(instance, trackingService());
      TrackRecomBlockViewedWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    public final TrackTapWorker injectTrackTapWorker(TrackTapWorker instance) {
      TrackTapWorkerInjector.injectPushTrackingService(instance, pushTrackingService());
      TrackTapWorkerInjector.injectSessionStorage(instance, Preconditions.checkNotNullFromComponent(dependencies.sessionStorage()));
      TrackTapWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    public RecommendationsService recommendationsService() {
      return RecommendationsServiceFactory.provide(module, recommendationsApi());
    }

    public final TrackViewWorker injectTrackViewWorker(TrackViewWorker instance) {
      TrackViewWorkerInjector.injectTrackingService(instance, trackingService());
      TrackViewWorkerInjector.injectAppPreferences(instance, Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
      return instance;
    }

    public Retrofit recommendationsApi() {
      // Only recommendationsService() calls this, and through it only getRocketServices().
      return RecommendationsRetrofitFactory.provide(module, Preconditions.checkNotNullFromComponent(dependencies.gson()), trackingRepository());
    }

    /**
     * Both interceptors are constructed directly with the current AppPreferences, not through the
     * module, and each call creates a new one.
     */
    public ApiKeyInterceptor eventDataSource() {
      return new ApiKeyInterceptor(Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
    }

    public SessionInterceptor cartDataSource() {
      return new SessionInterceptor(Preconditions.checkNotNullFromComponent(dependencies.appPreferences()));
    }

    /**
     * Mid-level client built from dataSource() and ApiKeyInterceptor, without SessionInterceptor.
     * Only api() uses it.
     */
    public OkHttpClient repository() {
      return ApiRepositoryFactory.provide(module, dataSource(), eventDataSource());
    }
  }
}
