/*
 * Builds the stories graph from one StoriesDependencies object. It fills the stories screens and
 * the viewed-stories worker, and hands out use cases and the video cache. initialize() creates
 * thin providers over dependencies and chains them through the repository, use case, state and
 * view model factories. It ends with a one-entry view model map and the ViewModelProvider.Factory
 * built from it. Only the cache provider and the factory provider go through fc.c_2.b, while the
 * use case getters build new objects on each call straight from dependencies, outside the provider
 * chain.
 */
package app.stories4;

import storiesapi.StoriesApi;

import androidx.lifecycle.ViewModelProvider;

import app.images.FavoritesManager;

import app.ralvara.settings.SessionStorage;

import app.stories3.StoriesWorkerInjector;

import storiesui.StoriesFragmentInjector;
import storiesui.StoriesViewerInjector;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;

import feature.stories.StoriesViewModel;
import storiesviewmodel.StoriesViewModelFactory;

import preferences.AppPreferences;

import ru.ralvara.feature.stories.ui.StoriesFragment;
import ru.ralvara.feature.stories.ui.StoryDisplayFragment;
import ru.ralvara.feature.stories.workers.SendViewedStoriesWorker;

import stories.GetStoriesUseCase;
import storiesdomain.GetStoriesUseCaseFactory;
import stories.SendViewedStoriesUseCase;
import stories.StoryRepositoryImpl;
import storiesdomain.StoryStateFactory;
import stories.WorkManagerStoryScheduler;

public abstract class StoriesComponent {

  public static StoriesComponent.StoriesComponentBuilder builder() {
    return new StoriesComponent.StoriesComponentBuilder();
  }

  public static final class StoriesComponentIml implements StoriesInjector {
    public fc.h_2<Context> contextProvider;

    public final StoriesComponent.StoriesComponentIml storiesComponentIml;

    public fc.h_2<AppPreferences> apiClientProvider;

    public fc.h_2<SessionStorage> storageProvider;

    public fc.h_2<Hg.x_2> gatewayProvider;

    public fc.h_2<StoriesApi> storiesRepositoryProvider;

    public fc.h_2 storiesUseCaseProvider;

    public fc.h_2<w3.N_2> stateStoreProvider;

    public fc.h_2 statesProvider;

    public fc.h_2<FavoritesManager> eventsProvider;

    public fc.h_2<Ye.L_2> configProvider;

    public fc.h_2 viewModelFactory;

    /**
     * Kept for the inject and create methods, which read several objects straight from
     * dependencies rather than through the providers.
     */
    public final StoriesDependencies dependencies;

    public fc.h_2 viewModelMap;

    public fc.h_2<ViewModelProvider.Factory> viewModelFactoryProvider;

    public fc.h_2<Cache> cacheProvider;

    public StoriesComponentIml(StoriesDependencies dependencies) {
      this.storiesComponentIml = this;
      this.dependencies = dependencies;
      // initialize() has to finish here, since the inject methods read cacheProvider and
      // viewModelFactoryProvider, which are null before it runs.
      initialize(dependencies);
    }

    public final void initialize(final StoriesDependencies dependencies) {
      this.contextProvider = new ContextProvider(dependencies);
      // The cache provider needs only contextProvider, so it can be built first, and it is one of
      // the two providers run through fc.c_2.b.
      this.cacheProvider = fc.c_2.b(CacheFactory.create(contextProvider));
      this.apiClientProvider = new ApiClientProvider(dependencies);
      this.storageProvider = new StorageProvider(dependencies);
      this.gatewayProvider = new GatewayProvider(dependencies);
      // Each factory below receives providers assigned on earlier lines, so moving one above its
      // inputs passes null. For example, the use case factory needs the repository and storage
      // providers, and the view model factory needs six providers.
      this.storiesRepositoryProvider = StoriesRepositoryFactory.create(gatewayProvider);
      this.storiesUseCaseProvider = GetStoriesUseCaseFactory.create(storiesRepositoryProvider, storageProvider);
      this.stateStoreProvider = StateStoreFactory.create(contextProvider);
      this.statesProvider = StoryStateFactory.create(stateStoreProvider);
      this.eventsProvider = new EventsProvider(dependencies);
      this.configProvider = new ConfigProvider(dependencies);
      this.viewModelFactory = StoriesViewModelFactory.create(apiClientProvider, storageProvider, storiesUseCaseProvider, statesProvider, eventsProvider, configProvider);
      // createViewModelMap reads the viewModelFactory field, so it must run after that field is
      // set, and the map must exist before the factory provider on the next line is created.
      this.viewModelMap = createViewModelMap(dependencies);
      this.viewModelFactoryProvider = fc.c_2.b(ViewModelProviderFactory.create(viewModelMap));
    }

    public final SendViewedStoriesWorker injectSendViewedStoriesWorkerDependencies(
            SendViewedStoriesWorker instance
    ) {
      // The worker's StoriesApi slot gets a repository built from dependencies.getGateway(), its
      // repository slot gets AppPreferences, and its session slot gets SessionStorage.
      StoriesWorkerInjector.injectStoriesApi(instance, createStoriesRepository());
      StoriesWorkerInjector.injectStoriesRepository(instance, fc.g_2.d(dependencies.getApiClient()));
      StoriesWorkerInjector.injectSessionStorage(instance, fc.g_2.d(dependencies.getStorage()));
      return instance;
    }

    public final StoriesFragment injectStoriesFragmentDependencies(StoriesFragment instance) {
      StoriesFragmentInjector.injectImageLoader(instance, fc.g_2.d(dependencies.getImageLoader()));
      // The view model factory comes from the fc.c_2.b-wrapped provider, the same one the story
      // viewer receives.
      StoriesFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StoriesFragmentInjector.injectAnalytics(instance, fc.g_2.d(dependencies.getAnalytics()));
      return instance;
    }

    public final StoryDisplayFragment injectStoriesViewer(StoryDisplayFragment instance) {
      // The viewer gets the cache from cacheProvider and the view model factory from the same
      // provider as StoriesFragment, while the other four values are read from dependencies at
      // call time.
      StoriesViewerInjector.injectCache(instance, cacheProvider.get());
      StoriesViewerInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      StoriesViewerInjector.injectAppPrefs(instance, fc.g_2.d(dependencies.getApiClient()));
      StoriesViewerInjector.injectSessionStorage(instance, fc.g_2.d(dependencies.getStorage()));
      StoriesViewerInjector.injectAnalytics(instance, fc.g_2.d(dependencies.getAnalytics()));
      StoriesViewerInjector.injectDeepLinkHandler(instance, fc.g_2.d(dependencies.getDeepLinkHandler()));
      return instance;
    }

    public fc.f_2 createViewModelMap(StoriesDependencies dependencies) {
      fc.f_2.b_2 builder = fc.f_2.b(1);
      // Maps StoriesViewModel.class to the viewModelFactory provider, which is the only entry in
      // this map.
      builder.c(StoriesViewModel.class, viewModelFactory);
      return builder.b();
    }

    public WorkManagerStoryScheduler createStoriesRemote() {
      // Each call builds a new WorkManagerStoryScheduler over a state store obtained from the
      // Context, not from stateStoreProvider.
      return new WorkManagerStoryScheduler(createStateStore());
    }

    public StoriesApi createStoriesRepository() {
      // Goes through the static factory method instead of storiesRepositoryProvider, so
      // StoriesModule is called again on each use.
      return StoriesRepositoryFactory.provideStoriesRepository(
              fc.g_2.d(dependencies.getGateway())
      );
    }

    public w3.N_2 createStateStore() {
      return StateStoreFactory.provideStateStore(
              fc.g_2.d(dependencies.getContext())
      );
    }

    public StoryRepositoryImpl createStoriesUseCase() {
      // Pairs a repository with SessionStorage, and getStoriesApi returns this as its
      // GetStoriesUseCase, so each call gets a new StoryRepositoryImpl.
      return new StoryRepositoryImpl(
              createStoriesRepository(),
              fc.g_2.d(dependencies.getStorage())
      );
    }

    @Override
    public void injectStoriesScreen(StoryDisplayFragment delegate) {
      injectStoriesViewer(delegate);
    }

    @Override
    public void injectStoriesFragment(StoriesFragment delegate) {
      injectStoriesFragmentDependencies(delegate);
    }

    @Override
    public void injectSendViewedStoriesWorker(SendViewedStoriesWorker delegate) {
      injectSendViewedStoriesWorkerDependencies(delegate);
    }

    @Override
    public SendViewedStoriesUseCase getStoriesDependencies() {
      // Returns a new scheduler on each call, so a caller that needs one instance must keep it.
      return createStoriesRemote();
    }

    @Override
    public GetStoriesUseCase getStoriesApi() {
      return createStoriesUseCase();
    }

    @Override
    public Cache getVideoCache() {
      // Unlike the use case getters, this goes through cacheProvider, the fc.c_2.b-wrapped
      // provider that the story viewer also uses.
      return (Cache) cacheProvider.get();
    }

    /**
     * Each nested provider class keeps only the dependencies reference and calls the named getter
     * on every get().
     */
    public static final class ContextProvider implements fc.h_2<Context> {
      public final StoriesDependencies dependencies;

      public ContextProvider(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Context get() {
        return fc.g_2.d(dependencies.getContext());
      }
    }

    public static final class ApiClientProvider implements fc.h_2<AppPreferences> {
      public final StoriesDependencies dependencies;

      public ApiClientProvider(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppPreferences get() {
        return fc.g_2.d(dependencies.getApiClient());
      }
    }

    public static final class StorageProvider implements fc.h_2<SessionStorage> {
      public final StoriesDependencies dependencies;

      public StorageProvider(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SessionStorage get() {
        return fc.g_2.d(dependencies.getStorage());
      }
    }

    public static final class GatewayProvider implements fc.h_2<Hg.x_2> {
      public final StoriesDependencies dependencies;

      public GatewayProvider(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Hg.x_2 get() {
        return fc.g_2.d(dependencies.getGateway());
      }
    }

    public static final class EventsProvider implements fc.h_2<FavoritesManager> {
      public final StoriesDependencies dependencies;

      public EventsProvider(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FavoritesManager get() {
        return fc.g_2.d(dependencies.getEvents());
      }
    }

    public static final class ConfigProvider implements fc.h_2<Ye.L_2> {
      public final StoriesDependencies dependencies;

      public ConfigProvider(StoriesDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Ye.L_2 get() {
        return fc.g_2.d(dependencies.getConfig());
      }
    }
  }

  public static final class StoriesComponentBuilder {
    public StoriesDependencies dependencies;

    public StoriesComponentBuilder dependencies(StoriesDependencies dependencies) {
      // Stores dependencies through fc.g_2.b and returns the builder for chaining.
      this.dependencies = fc.g_2.b(dependencies);
      return this;
    }

    public StoriesInjector build() {
      fc.g_2.a(dependencies, StoriesDependencies.class);
      // Each build() creates a new StoriesComponentIml with its own cache and view model factory
      // providers.
      return new StoriesComponent.StoriesComponentIml(dependencies);
    }
  }
}
