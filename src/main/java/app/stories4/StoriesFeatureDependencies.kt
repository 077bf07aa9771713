package app.stories4

import analytics.Analytics
import androidx.lifecycle.ViewModelProvider
import app.ralvara.settings.SessionStorage
import coil.ImageLoader
import com.google.android.exoplayer2.upstream.cache.Cache
import deeplink.DeepLinkHandler
import preferences.AppPreferences
import stories.GetStoriesUseCase
import stories.SendViewedStoriesUseCase
import storiesapi.StoriesApi

/** What StoriesComponent2 injects into its screens and serves as StoriesApiHolder. */
interface StoriesFeatureDependencies {
    fun getViewModelFactory(): ViewModelProvider.Factory
    fun getImageLoader(): ImageLoader
    fun getAnalytics(): Analytics
    fun getAppPreferences(): AppPreferences
    fun getSessionStorage(): SessionStorage
    fun getDeepLinkHandler(): DeepLinkHandler
    fun getVideoCache(): Cache
    fun getStoriesService(): StoriesApi
    fun getStoriesUseCase(): GetStoriesUseCase
    fun getSendViewedStoriesUseCase(): SendViewedStoriesUseCase
}
