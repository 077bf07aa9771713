/*
 * Assembles the event UI's parent dependencies from thirteen separately supplied modules and
 * holders. Callers get a builder from builder(), pass each module through its setter in any order,
 * and call build(), which refuses to go on until every one of the thirteen is set and then hands
 * them to EventDependenciesImpl. That implementation keeps the modules in final fields and answers
 * each EventUiDependencies getter by asking the matching module on every call and rejecting a null
 * result. Nothing is cached here, and calling a setter again before build() replaces the earlier
 * module.
 */
package app.event.ui2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import androidx.annotation.NonNull;

import activity.ActivityInfoSource;
import activity.EventIxbeRiaSource;
import activity.GetEventInfoByIdUseCase;
import activity.GetIxbeRiaUseCase;
import activity.BrataTecSource;
import analytics.Analytics;
import app.api.EvroTor;
import app.category.GetSearchCategoriesUseCase;
import app.di2.AppDependencies;
import app.di5.ConfigModule;
import app.flags.PlaybackControl;
import app.obtetec.Obtetec;
import app.nordetro.ObtetecServiceHolder;
import app.images.FavoritesManager;
import app.ralvara.settings.SessionStorage;
import app.orders.KameleoonSource;
import app.reviews2.ReviewsApi;
import app.rocket.dispatch.RocketServicesProvider;
import app.stories4.StoriesApiHolder;
import auth.AuthModule;
import kotlinx.serialization.json.Json;
import favorites.di.NotificationModule;
import dagger.internal.Preconditions;
import core.AnalyticsModule;
import preferences.AppPreferences;
import core.CacheModule;
import core.ContextModule;
import core.PricingModule;
import core.ResourceModule;
import core.SessionModule;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class EventDependenciesComponent {

    /**
     * Each call returns a fresh builder with all thirteen fields null, so two builders never share
     * modules.
     */
    public static @NonNull EventDependenciesComponent.EventDependenciesBuilder builder(){
        return new EventDependenciesComponent.EventDependenciesBuilder();
    }

    /**
     * Every getter below is a plain delegation: nothing is created lazily and no result is stored,
     * so two calls return the same object only if the module itself does.
     * Preconditions.checkNotNullFromComponent throws NullPointerException when a module hands back
     * null, so a broken module fails at the getter call rather than later inside a screen that
     * received null.
     */
    public static final class EventDependenciesImpl implements EventUiInjector.EventUiDependencies {

        @Override
        @NonNull
        public AppPreferences getAppPreferences() {
            // AppPreferences is read from cacheModule, the only getter that module backs.
            return Preconditions.checkNotNullFromComponent(cacheModule.getAppPreferences());
        }

        @Override
        @NonNull
        public Context getContext(){
            // Context comes from contextModule, the ContextModule field.
            return Preconditions.checkNotNullFromComponent(contextModule.getContext());
        }

        @Override
        @NonNull
        public PlaybackControl getPlaybackControl() {
            // PlaybackControl comes from configModule, which serves no other getter.
            return Preconditions.checkNotNullFromComponent(configModule.getPlaybackControl());
        }


        @Override
        @NonNull
        public Analytics getAnalytics(){
            // Analytics is read from pricingModule; no other getter uses that module.
            return Preconditions.checkNotNullFromComponent(pricingModule.getAnalytics());
        }

        @Override
        @NonNull
        public SessionStorage getSessionStorage(){
            // sessionModule, a SessionModule, backs six getters: this one plus the search categories,
            // IxbeRia, event info, reviews and activity info getters.
            return Preconditions.checkNotNullFromComponent(this.sessionModule.getDeviceInfo());
        }

        @Override
        @NonNull
        public KameleoonSource getKameleoonSource(){
            // KameleoonSource comes from appDependencies, an AppDependencies.
            return Preconditions.checkNotNullFromComponent(this.appDependencies.getStorage());
        }


        @Override
        @NonNull
        public EvroTor getEvroTor(){
            // EvroTor comes from rocketServicesProvider, a RocketServicesProvider.
            return Preconditions.checkNotNullFromComponent(this.rocketServicesProvider.getRocketServices());
        }


        @Override
        @NonNull
        public EventIxbeRiaSource getEventIxbeRiaSource(){

            // resourceModule backs three getters: this one, getCoroutineScope and
            // getBrataTecSource.
            return Preconditions.checkNotNullFromComponent(this.resourceModule.getEventIxbeRiaSource());
        }


        @Override
        @NonNull
        public GetSearchCategoriesUseCase getSearchCategoriesUseCase(){
            return Preconditions.checkNotNullFromComponent(this.sessionModule.getSearchCategoriesUseCase());
        }

        @Override
        @NonNull
        public FirebaseRemoteConfig getConfig() {
            // FirebaseRemoteConfig comes from authModule.
            return Preconditions.checkNotNullFromComponent(this.authModule.getConfig());
        }

        @Override
        @NonNull
        public FavoritesManager getFavoritesManager() {
            // notificationModule's only use in this class is supplying the FavoritesManager.
            return Preconditions.checkNotNullFromComponent(this.notificationModule.getFavoritesManager());
        }

        @Override
        @NonNull
        public GetIxbeRiaUseCase getIxbeRiaUseCase() {
            return Preconditions.checkNotNullFromComponent(this.sessionModule.getIxbeRiaUseCase());
        }

        @Override
        @NonNull
        public CoroutineScope getCoroutineScope() {
            // The scope is whatever resourceModule returns at call time; this class neither
            // creates nor cancels a CoroutineScope.
            return Preconditions.checkNotNullFromComponent(this.resourceModule.getCoroutineScope());
        }

        @Override
        @NonNull
        public GetEventInfoByIdUseCase getEventInfoByIdUseCase() {
            return Preconditions.checkNotNullFromComponent(this.sessionModule.getEventInfoByIdUseCase());
        }

        @Override
        @NonNull
        public Obtetec getObtetec() {
            // Obtetec comes from obtetecServiceHolder, a ObtetecServiceHolder.
            return Preconditions.checkNotNullFromComponent(this.obtetecServiceHolder.getObtetecApi());
        }

        @Override
        @NonNull
        public Json getJson() {
            // The Json instance comes from analyticsModule, which serves no other getter.
            return Preconditions.checkNotNullFromComponent(this.analyticsModule.getJson());
        }

        @Override
        @NonNull
        public BrataTecSource getBrataTecSource() {
            return Preconditions.checkNotNullFromComponent(this.resourceModule.getBrataTecSource());
        }

        @Override
        @NonNull
        public ReviewsApi getReviewsApi() {
            // The null check runs before the cast, so a null result throws NullPointerException
            // first, while a non-null result that is not a ReviewsApi throws ClassCastException at
            // this line.
            return (ReviewsApi) Preconditions.checkNotNullFromComponent(sessionModule.getReviewsRepository());
        }

        @Override
        @NonNull
        public ActivityInfoSource getActivityInfoSource() {
            // As with the other sessionModule getters, the module is asked again on every call, so
            // changing what SessionModule returns changes all six getters at once.
            return Preconditions.checkNotNullFromComponent(sessionModule.getActivityInfoSource());
        }

        public final EventDependenciesImpl component = this;

        /**
         * Module fields are final and assigned once in the constructor, so the modules behind the
         * getters cannot be swapped after build().
         */
        public final ResourceModule resourceModule;

        public final AnalyticsModule analyticsModule;
        public final ConfigModule configModule;

        public final AuthModule authModule;
        public final SessionModule sessionModule;

        public final CacheModule cacheModule;
        public final ContextModule contextModule;

        public final PricingModule pricingModule;
        public final NotificationModule notificationModule;

        public final ObtetecServiceHolder obtetecServiceHolder;
        public final RocketServicesProvider rocketServicesProvider;
        public final AppDependencies appDependencies;

        /**
         * Every parameter has a distinct type, so swapping two arguments at the call site fails to
         * compile instead of wiring the wrong module. Null checking happens in the builder, whose
         * setters and build() reject null or unset modules before this constructor is reached.
         */
        public EventDependenciesImpl(@NonNull ContextModule contextModule,
                                      @NonNull SessionModule sessionModule,
                                      @NonNull AnalyticsModule analyticsModule,
                                      @NonNull AuthModule authModule,
                                      @NonNull PricingModule pricingModule,
                                      @NonNull ConfigModule configModule,
                                      @NonNull CacheModule cacheModule,
                                      @NonNull ResourceModule resourceModule,
                                      @NonNull ObtetecServiceHolder obtetecServiceHolder,
                                      @NonNull StoriesApiHolder storiesApiHolder,
                                      @NonNull RocketServicesProvider rocketServicesProvider,
                                      @NonNull AppDependencies appDependencies,
                                      @NonNull NotificationModule notificationModule){

            this.contextModule = contextModule;

            this.sessionModule = sessionModule;
            this.analyticsModule = analyticsModule;
            this.authModule = authModule;
            this.pricingModule = pricingModule;
            this.configModule = configModule;
            this.cacheModule = cacheModule;
            this.resourceModule = resourceModule;
            this.obtetecServiceHolder = obtetecServiceHolder;

            this.rocketServicesProvider = rocketServicesProvider;
            this.notificationModule = notificationModule;
            this.appDependencies = appDependencies;
        }
    }

    /**
     * Setters may be called in any order and repeated; only the full set of thirteen matters when
     * build() runs.
     */
    public static final class EventDependenciesBuilder {

        /**
         * Each field starts null and is filled only by its setter; build() treats any field still
         * null as missing.
         */
        public ContextModule contextModule;

        public SessionModule sessionModule;

        public AnalyticsModule analyticsModule;
        public AuthModule authModule;
        public PricingModule pricingModule;

        public ConfigModule configModule;

        public CacheModule cacheModule;

        public ResourceModule resourceModule;

        public ObtetecServiceHolder obtetecServiceHolder;
        public StoriesApiHolder storiesApiHolder;
        public RocketServicesProvider rocketServicesProvider;
        public AppDependencies appDependencies;
        public NotificationModule notificationModule;

        public EventDependenciesBuilder(){}

        /**
         * Checks all thirteen fields in a fixed order and stops at the first unset one, where
         * Dagger's checkBuilderRequirement throws IllegalStateException naming the missing class.
         * For example, if only setContextModule was called, the sessionModule check fails and the
         * message names SessionModule. The implementation is constructed only after every check
         * passes.
         */
        public @NonNull EventUiInjector.EventUiDependencies build() {
            Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            Preconditions.checkBuilderRequirement(this.sessionModule, SessionModule.class);
            Preconditions.checkBuilderRequirement(this.analyticsModule, AnalyticsModule.class);
            Preconditions.checkBuilderRequirement(this.authModule, AuthModule.class);
            Preconditions.checkBuilderRequirement(this.pricingModule, PricingModule.class);
            Preconditions.checkBuilderRequirement(this.configModule, ConfigModule.class);
            Preconditions.checkBuilderRequirement(this.cacheModule, CacheModule.class);
            Preconditions.checkBuilderRequirement(this.resourceModule, ResourceModule.class);
            Preconditions.checkBuilderRequirement(this.obtetecServiceHolder, ObtetecServiceHolder.class);
            Preconditions.checkBuilderRequirement(this.storiesApiHolder, StoriesApiHolder.class);
            Preconditions.checkBuilderRequirement(this.rocketServicesProvider, RocketServicesProvider.class);
            Preconditions.checkBuilderRequirement(this.appDependencies, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.notificationModule, NotificationModule.class);
            // Arguments follow the constructor's parameter order, which differs from the order of
            // the checks above. The declared return type is the EventUiDependencies interface, so
            // callers see only the getters, not the module fields.
            return new EventDependenciesImpl(this.contextModule, this.sessionModule, this.analyticsModule, this.authModule, this.pricingModule, this.configModule, this.cacheModule, this.resourceModule, this.obtetecServiceHolder,this.storiesApiHolder, this.rocketServicesProvider, this.appDependencies, this.notificationModule);
        }

        /**
         * Every setter rejects null at once with NullPointerException from checkNotNull, stores
         * the module, and returns this so calls can be chained.
         */
        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setPricingModule(@NonNull PricingModule pricingModule){
            this.pricingModule=Preconditions.checkNotNull(pricingModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setCacheModule(@NonNull CacheModule cacheModule){
            this.cacheModule=Preconditions.checkNotNull(cacheModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setResourceModule(@NonNull ResourceModule resourceModule){
            this.resourceModule=Preconditions.checkNotNull(resourceModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setContextModule(@NonNull ContextModule contextModule){
            this.contextModule=Preconditions.checkNotNull(contextModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setAuthModule(@NonNull AuthModule authModule){
            this.authModule=Preconditions.checkNotNull(authModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setAnalyticsModule(@NonNull AnalyticsModule analyticsModule){
            this.analyticsModule=Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setNotificationModule(@NonNull NotificationModule notificationModule){
            this.notificationModule=Preconditions.checkNotNull(notificationModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setConfigModule(@NonNull ConfigModule configModule){
            this.configModule=Preconditions.checkNotNull(configModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setObtetecServiceHolder(@NonNull ObtetecServiceHolder obtetecServiceHolder){
            this.obtetecServiceHolder=Preconditions.checkNotNull(obtetecServiceHolder);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setAppDependencies(@NonNull AppDependencies appDependencies){
            this.appDependencies=Preconditions.checkNotNull(appDependencies);
            return this;
        }


        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setSessionModule(@NonNull SessionModule sessionModule){
            this.sessionModule=Preconditions.checkNotNull(sessionModule);
            return this;
        }

        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setRocketServicesProvider(@NonNull RocketServicesProvider rocketServicesProvider){
            this.rocketServicesProvider=Preconditions.checkNotNull(rocketServicesProvider);
            return this;
        }

        /**
         * storiesApiHolder must be set for build() to succeed, the same as every other module.
         */
        public @NonNull EventDependenciesComponent.EventDependenciesBuilder setStoriesApiHolder(@NonNull StoriesApiHolder storiesApiHolder){
            this.storiesApiHolder=Preconditions.checkNotNull(storiesApiHolder);
            return this;
        }

    }
}
