/*
 * Builds the HTTP stack for push and analytics calls. createOkHttpClient and createMoshi feed
 * createRetrofit, whose Retrofit produces the PushLiteApi and AnalyticsApi interfaces; PushLiteApi
 * then goes into createPushLiteRepository. createPushDeviceInfo gathers stored tokens and ids into
 * a PushDeviceInfo. The class and createOkHttpClient are open, so a subclass can supply a
 * different client while the other methods stay the same.
 */
package push.modules

import analytics.data.AnalyticsApi
import android.content.Context
import api.PushLiteApi
import app.push.sync.PushRepository
import app.push.sync.PushRepositoryImpl
import app.push.sync.RetryInterceptor
import app.lornefen.PreferenceStore
import app.push.util.PushUtils
import com.elvevan.android.push_lite.repo.push.arch.MainErrorParser
import com.elvevan.android.push_lite.repo.push.arch.ResultCallAdapterFactory
import com.elvevan.android.push_lite.repo.push.arch.ServiceErrorInterceptor
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.domain.buildPushDeviceInfo
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

open class PushLiteModule {
    fun createAnalyticsApi(retrofit: Retrofit): AnalyticsApi {
        return retrofit.create(AnalyticsApi::class.java)
    }

    fun createPushDeviceInfo(
        context: Context,
        preferenceStore: PreferenceStore,
        configuration: PushConfig
    ): PushDeviceInfo {
        // If getTokens returns null, the map stays empty. Otherwise each key is added only when
        // its token is non-null. For example, with only gcm and rcm tokens the map has the keys
        // "gcm" and "rcm" before it is turned into a JSON string.
        val tokenInfo = preferenceStore.getTokens()
        val pushSystems = buildMap {
            tokenInfo?.gcm()?.let { firebaseToken -> put("gcm", firebaseToken) }
            tokenInfo?.hcm()?.let { huaweiToken -> put("hcm", huaweiToken) }
            tokenInfo?.rcm()?.let { rustoreToken -> put("rcm", rustoreToken) }
        }

        val packagePostfix = configuration.getAppPackagePostfix()
        val tokens = PushUtils.toJsonString(pushSystems)
        val deviceUuid = preferenceStore.getDeviceUid()
        // A missing installation id becomes a fixed placeholder string, so the device info always
        // carries some value. The device uid is passed through as returned.
        val installationId = preferenceStore.getInstallationUid() ?: "installationUidNotSaved"

        return context.buildPushDeviceInfo(
            packagePostfix,
            tokens,
            deviceUuid,
            installationId,
            configuration.getProviderUid()
        )
    }

    fun createMoshi(): Moshi {
        return Moshi.Builder().build()
    }

    /**
     * Request flow: ServiceErrorInterceptor runs first, then the retry interceptor, then the
     * logger, just before the network. No write timeout is set, so OkHttp's default applies.
     */
    open fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(ServiceErrorInterceptor())
            .addInterceptor(RetryInterceptor.instance.asInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply {
                // BASIC logs only request lines and response codes, not headers or bodies.
                setLevel(HttpLoggingInterceptor.Level.BASIC)
            })
            .build()
    }

    fun createPushLiteRepository(
        context: Context,
        preferenceStore: PreferenceStore,
        configuration: PushConfig,
        networkConfiguration: ServerRegistry,
        pushLiteApi: PushLiteApi
    ): PushRepository {
        return PushRepositoryImpl(
            context, preferenceStore, pushLiteApi, networkConfiguration, configuration
        )
    }

    fun createPushLiteApi(retrofit: Retrofit): PushLiteApi {
        return retrofit.create(PushLiteApi::class.java)
    }

    fun createRetrofit(
        networkConfiguration: ServerRegistry,
        client: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // The base URL is read once, here, so a later change in ServerRegistry does not affect
        // this Retrofit. The appended slash meets Retrofit's rule that a base URL end with "/".
        return Retrofit.Builder()
            .addCallAdapterFactory(ResultCallAdapterFactory(MainErrorParser))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(client)
            .baseUrl("${networkConfiguration.getPrimaryServerUrl()}/")
            .build()
    }

    companion object
}
