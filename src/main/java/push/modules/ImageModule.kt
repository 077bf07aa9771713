/*
 * Creates the image-loading objects and keeps no state. A local source and a remote source are
 * built first, the remote one using its own OkHttpClient. The caller then passes both into
 * createImageDownloader, which combines them behind ImageDownloaderRepository.
 */
package push.modules

import android.content.Context
import app.analytics3.AnalyticsEventManager
import image.ImageDownloader
import image.ImageDownloaderRepository
import image.LocalImageSource
import image.RemoteImageSource
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import pushserver.config.PushConfig

class ImageModule {
    fun createImageDownloader(
        context: Context,
        localImageSource: LocalImageSource,
        remoteImageSource: RemoteImageSource
    ): ImageDownloaderRepository {
        return ImageDownloader(context, localImageSource, remoteImageSource)
    }

    fun createLocalImageSource(
        context: Context,
        eventManager: AnalyticsEventManager
    ): LocalImageSource {
        return LocalImageSource(context, eventManager)
    }

    /**
     * Has 30-second connect, read and write timeouts and no interceptors. It is a separate client
     * from the push API client in PushLiteModule.
     */
    fun createImageOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The remote source gets the client, the PushConfig and the event manager together with the
     * context.
     */
    fun createRemoteImageSource(
        context: Context,
        okHttpClient: OkHttpClient,
        configuration: PushConfig,
        eventManager: AnalyticsEventManager
    ): RemoteImageSource {
        return RemoteImageSource(context, okHttpClient, configuration, eventManager)
    }

    companion object
}
