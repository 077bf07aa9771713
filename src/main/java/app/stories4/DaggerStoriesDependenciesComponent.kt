package app.stories4

import androidx.lifecycle.ViewModelProvider
import apiresult.ApiUrls
import app.deeplink.DeepLinkComponent
import app.di.AnalyticsDependencies
import app.di.BaseDependencies
import app.di.PreferencesDependencies
import app.di.ResourcesDependencies
import app.session.NetworkDependencies
import app.session.RetrofitDependencies
import coil.ImageLoader
import favorites.di.FavoriteWorkerComponent
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stories.StoryRepositoryImpl
import stories.WorkManagerStoryScheduler

/**
 * Hand-written in place of the generated dependencies component of StoriesComponent2. The view-model
 * factory and image loader are the Koin graph's; the use cases are built anew on every call.
 */
class DaggerStoriesDependenciesComponent private constructor(
    private val app: BaseDependencies,
    private val storage: PreferencesDependencies,
    private val analytics: AnalyticsDependencies,
    private val retrofit: RetrofitDependencies,
    private val applinkHandlerApi: DeepLinkComponent,
) : StoriesFeatureDependencies {
    override fun getViewModelFactory(): ViewModelProvider.Factory = KoinJavaComponent.get(ViewModelProvider.Factory::class.java)
    override fun getImageLoader(): ImageLoader = KoinJavaComponent.get(ImageLoader::class.java)
    override fun getAnalytics() = analytics.getAnalytics()
    override fun getAppPreferences() = storage.getAppPreferences()
    override fun getSessionStorage() = storage.getDeviceInfo()
    override fun getDeepLinkHandler() = applinkHandlerApi.getHandler()
    override fun getVideoCache() = StoriesModule.cache(app.getContext())
    override fun getStoriesService() = StoriesModule.storiesApi(
        Retrofit.Builder().baseUrl(ApiUrls.baseUrl + "/").addConverterFactory(GsonConverterFactory.create(retrofit.getGson())).build()
    )
    override fun getStoriesUseCase() = StoryRepositoryImpl(getStoriesService(), getSessionStorage())
    override fun getSendViewedStoriesUseCase() = WorkManagerStoryScheduler(StoriesModule.storage(app.getContext()))

    class Builder {
        private var app: BaseDependencies? = null
        private var storage: PreferencesDependencies? = null
        private var analytics: AnalyticsDependencies? = null
        private var retrofit: RetrofitDependencies? = null
        private var applinkHandlerApi: DeepLinkComponent? = null

        fun setAppModule(app: BaseDependencies) = apply { this.app = app }
        fun setStorageModule(storage: PreferencesDependencies) = apply { this.storage = storage }
        fun coreApi(core: BaseDependencies) = this
        fun analytics(analytics: AnalyticsDependencies) = apply { this.analytics = analytics }
        fun networkApi(network: NetworkDependencies) = this
        fun retrofitApi(retrofit: RetrofitDependencies) = apply { this.retrofit = retrofit }
        fun favoriteWorkerComponent(favorites: FavoriteWorkerComponent) = this
        fun applinkHandlerApi(applinkHandlerApi: DeepLinkComponent) = apply { this.applinkHandlerApi = applinkHandlerApi }
        fun resourcesApi(resources: ResourcesDependencies) = this

        fun build(): StoriesFeatureDependencies = DaggerStoriesDependenciesComponent(
            checkNotNull(app) { "setAppModule must be set" },
            checkNotNull(storage) { "setStorageModule must be set" },
            checkNotNull(analytics) { "analytics must be set" },
            checkNotNull(retrofit) { "retrofitApi must be set" },
            checkNotNull(applinkHandlerApi) { "applinkHandlerApi must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
