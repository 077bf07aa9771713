/*
 * Factory functions for the stories feature: a shared ExoPlayer disk cache, the Retrofit
 * StoriesApi proxy, a ViewModel factory and WorkManager.
 */
package app.stories4

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storiesapi.StoriesApi
import app.format.ContextUtils
import app.viewmodel.ViewModelFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import retrofit2.Retrofit
import java.io.File
import javax.inject.Provider
import androidx.work.WorkManager

object StoriesModule {
    /**
     * Holds one SimpleCache for the process, because ExoPlayer does not allow two SimpleCache
     * instances on the same folder at once.
     */
    private var exoCache: Cache? = null

    /**
     * Synchronized so that concurrent first calls cannot each create a SimpleCache on the same
     * directory.
     */
    @Synchronized
    fun cache(context: Context): Cache {
        return exoCache ?: run {
            val dir = File(context.cacheDir, "stories_exo_cache")
            // 50 MiB
            val cache = SimpleCache(dir, LeastRecentlyUsedCacheEvictor(52428800L), StandaloneDatabaseProvider(context))
            exoCache = cache
            cache
        }
    }

    /**
     * Each call creates a new proxy from the given Retrofit instance.
     */
    fun storiesApi(retrofit: Retrofit): StoriesApi {
        return retrofit.create(StoriesApi::class.java)
    }

    fun viewModelFactory(viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {
        return ViewModelFactory(viewModels)
    }

    /**
     * Returns WorkManager through ContextUtils, despite the function's name.
     */
    fun storage(context: Context): WorkManager {
        return ContextUtils.getWorkManager(context)
    }
}
