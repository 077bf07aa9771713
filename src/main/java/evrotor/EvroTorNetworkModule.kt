/*
 * Builds the Dagger graph for the EvroTor HTTP stack. It starts from one base OkHttp builder with
 * timeouts and inspection interceptors, then layers three clients on it: one with no key, one with
 * an API key, and one with an API key plus session id. Three Retrofit instances are each bound to
 * one host, and qualifier annotations pick which client feeds which Retrofit and which Retrofit
 * backs each service interface. The push and recommendations services are then combined with
 * preferences and session storage into the RocketTracker returned as EvroTor.
 */
package evrotor

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import api.interceptors.ApiKeyInterceptor
import api.interceptors.SessionInterceptor
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import okhttp3.OkHttpClient
import preferences.AppPreferences
import app.api.EvroTor
import app.api.RocketTracker
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.ralvara.feature.retail.rocket.services.PushTrackingService
import ru.ralvara.feature.retail.rocket.services.RecommendationsService
import ru.ralvara.feature.retail.rocket.services.TrackingService
import ru.ralvara.feature.retail.rocket.services.WelcomeSequenceService
import app.ralvara.settings.SessionStorage
import java.util.concurrent.TimeUnit

@Module
class EvroTorNetworkModule {

    /*
    *
    *
    * OkHttp
    *
    *
    * */
    @Provides
    @EvroTorHttp
    fun createHttpClientBuilder(
        loggingInterceptor: LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
    ): OkHttpClient.Builder {
        // Dagger calls this unscoped provider for every injection, so each client below gets its
        // own builder and interceptors added for one client never reach another. Connect and read
        // give up after 10 s, writes after 30 s, and callTimeout caps the whole call at 60 s.
        // Chucker and the logger are added first, so they see each request before any interceptor
        // added later changes it.
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chuckerInterceptor)
            .addInterceptor(loggingInterceptor)
    }

    /*
    *
    *
    * OkHttp with auth interceptor
    *
    *
    * */
    @Provides
    @EvroTorAuthorizedOkHttp
    fun buildAuthorizedClient(
        @EvroTorHttp okHttpBuilder: OkHttpClient.Builder,
        evroTorAuthInterceptor: ApiKeyInterceptor,
    ) = okHttpBuilder
        .addInterceptor(evroTorAuthInterceptor)
        .build()

    /**
     * This plain client has only the base interceptors, and both the push and the tracking
     * Retrofit use it.
     */
    @Provides
    @EvroTorOkHttpWithoutKey
    fun buildClient(
        @EvroTorHttp okHttpBuilder: OkHttpClient.Builder,
    ) = okHttpBuilder
        .build()

    /*
  *
  *
  * Retrofit PushTrack
  *
  *
  * */
    @Provides
    @EvroTorPushRetrofit
    fun provideEvroTorRetrofit(gson: Gson, @EvroTorOkHttpWithoutKey okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://mobile.evrotor.net")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    fun providePushTrackingService(
        @EvroTorPushRetrofit retrofit: Retrofit,
    ): PushTrackingService {
        // Retrofit.create returns a runtime proxy whose interface methods become HTTP calls
        // against the push host.
        return retrofit.create(PushTrackingService::class.java)
    }

    /*
    *
    *
    * OkHttp with auth interceptor AND Session id
    *
    *
    * */
    @Provides
    @EvroTorAuthorizedOkHttpWithSessionId
    fun buildSessionClient(
        @EvroTorHttp okHttpBuilder: OkHttpClient.Builder,
        evroTorAuthInterceptor: ApiKeyInterceptor,
        sessionIdInterceptor: SessionInterceptor,
    ) = okHttpBuilder
        .addInterceptor(evroTorAuthInterceptor)
        .addInterceptor(sessionIdInterceptor)
        .build()

    /*
    *
    *
    * Retrofit Recommendations
    *
    *
    * */
    @Provides
    @EvroTorExternalRetrofit
    fun provideExternalApiRetrofit(
        gson: Gson,
        @EvroTorAuthorizedOkHttpWithSessionId okHttpClient: OkHttpClient,
    ): Retrofit {
        val baseUrl = "https://externalapi.evrotor.net"

        // Only this Retrofit uses the client with both the API key and session interceptors, so
        // only RecommendationsService calls carry them.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    fun provideRecommendationsService(
        @EvroTorExternalRetrofit retrofit: Retrofit,
    ): RecommendationsService {
        return retrofit.create(RecommendationsService::class.java)
    }

    /*
    *
    *
    * Repository
    *
    *
    * */

    @Provides
    fun provideEvroTorRepository(
        appPrefs: AppPreferences,
        kmpPrefs: SessionStorage,
        context: Context,
        recommendationsService: RecommendationsService,
        trackingService: PushTrackingService,
    ) : EvroTor {
        // TrackingService and WelcomeSequenceService are not passed in; the repository gets only
        // the push tracking and recommendations services.
        return RocketTracker(appPrefs, kmpPrefs, context, recommendationsService, trackingService)
    }

    /*
    *
    *
    * TrackingRetrofit
    *
    *
    * */
    @Provides
    @EvroTorTrackingRetrofit
    fun provideTrackingRetrofit(
        gson: Gson,
        @EvroTorOkHttpWithoutKey okHttpClient: OkHttpClient,
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://apptracking.evrotor.ru")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    fun provideTrackingService(
        @EvroTorTrackingRetrofit retrofit: Retrofit,
    ): TrackingService {
        return retrofit.create(TrackingService::class.java)
    }

    /*
   *
   *
   * WelcomeSequenceService
   *
   *
   * */
    @Provides
    fun provideWelcomeSequenceService(
        @EvroTorTrackingRetrofit retrofit: Retrofit,
    ): WelcomeSequenceService {
        // This service shares the tracking Retrofit with TrackingService, so both call the same
        // host through the client without a key.
        return retrofit.create(WelcomeSequenceService::class.java)
    }

    companion object
}
