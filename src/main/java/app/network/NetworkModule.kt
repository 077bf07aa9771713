/*
 * Plain factory functions that build the app's HTTP stack: OkHttp builders with fixed timeouts,
 * interceptors and certificate pinning, Retrofit instances on top of them and the image loader.
 * Helpers pick the API, OAuth and widget-key values from saved preferences. The object keeps no
 * state of its own. A main Retrofit is made in two steps: provideRetrofitBuilder sets the
 * converter and base URL, and provideRetrofitService attaches a client extended with two more
 * interceptors.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import analytics.Analytics
import app.events.EventLogger
import app.events.EventLoggerFactory
import app.events.config.EventLoggerConfig
import api.interceptors.ApiKeyInterceptor
import app.http.interceptors.AuthHeaderInterceptor
import app.http.interceptors.DomainRewriteInterceptor
import app.http.interceptors.RateLimitToastInterceptor
import app.http.interceptors.ReviewModeInterceptor
import app.http.interceptors.UserAgentInterceptor
import app.http.interceptors.WidgetKeyInterceptor
import preferences.AppPreferences
import app.prefs2.LogoutUseCase
import app.session.ConnectionChecker
import domain.LogoutAction
import app.session.LogoutHandler
import app.session.NetworkConnectivityChecker
import app.ralvara.settings.SessionStorage
import coil.ImageLoader
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

  fun provideRetrofitBuilder(
    gson: Gson,
    baseUrl: String
  ): Retrofit.Builder {
    return Retrofit.Builder()
      .addConverterFactory(GsonConverterFactory.create(gson))
      .baseUrl(baseUrl)
  }

  fun provideOkHttpBuilder(
    authInterceptor: AuthHeaderInterceptor,
    userAgentInterceptor: UserAgentInterceptor,
    loggingInterceptor: HttpLoggingInterceptor,
    chuckerInterceptor: ChuckerInterceptor,
    certPinner: CertificatePinner
  ): OkHttpClient.Builder {
    // Application interceptors run in the order they are added, so the user-agent interceptor runs
    // first, the auth interceptor second, and Chucker sees the request with what both added. The
    // 60 s call timeout caps the whole call, including connecting, writing and the 30 s read.
    return OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .writeTimeout(10, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .callTimeout(60, TimeUnit.SECONDS)
      .addInterceptor(userAgentInterceptor)
      .addInterceptor(authInterceptor)
      .addInterceptor(chuckerInterceptor)
      .apply {
        certificatePinner(certPinner)
      }
  }

  fun buildOkHttpClient(
    builder: OkHttpClient.Builder
  ): OkHttpClient {
    return builder.build()
  }

  fun getApiUrl(
    appPrefs: AppPreferences,
    debugUrl: String,
    releaseUrl: String
  ): String {
    // A saved URL always wins. For example, on first run nothing is saved, so the release URL is
    // written and returned. Once another URL has been saved, that URL comes back unchanged on
    // every later call.
    val saved = appPrefs.getBaseUrl()

    // Nothing saved yet: store and use the release host
    return if (saved.isBlank()) {
      appPrefs.setBaseUrl(releaseUrl)
      releaseUrl
    } else {
      saved
    }
  }

  fun getHeaderWidgetKey(
    appPrefs: AppPreferences,
    debugHeaderWidgetKey: String,
    releaseHeaderWidgetKey: String
  ): String {
    // Follows the same rule as getApiUrl, but for the widget key. A blank saved value stores and
    // returns the release key, and any other saved value is returned as it is.
    val saved = appPrefs.getHeaderWidgetKey()

    return if (saved.isBlank()) {
      appPrefs.setHeaderWidgetKey(releaseHeaderWidgetKey)
      appPrefs.setHeaderWidgetKey(releaseHeaderWidgetKey)
      releaseHeaderWidgetKey
    } else {
      saved
    }
  }

  fun getOauthUrl(
    appPrefs: AppPreferences,
    oauthDebugUrl: String,
    oauthReleaseUrl: String
  ): String {
    // Reads the saved API base URL, not an OAuth value, and compares it with the same literal that
    // getDebugApiUrl returns. A saved value that differs even by a trailing slash gives the
    // release OAuth URL.
    val saved = appPrefs.getBaseUrl()

    // The debug OAuth host is used only together with the debug API host
    if (saved.isBlank() || saved != "https://api.tickets-dev.example") {
      return oauthReleaseUrl
    }

    return oauthDebugUrl
  }

  fun getReleaseApiUrl(): String {
    return "https://api.tickets.example"
  }

  fun getOauthReleaseUrl(): String {
    return "https://oauth.tickets.example"
  }

  fun getDebugHeaderWidgetKey(): String {
    return "YOUR_HEADER_WIDGET_KEY"
  }

  fun getReleaseWidgetKey(): String {
    return "YOUR_HEADER_WIDGET_KEY"
  }

  fun getDebugApiUrl(): String {
    return "https://api.tickets-dev.example"
  }

  fun getOauthDebugUrl(): String {
    return "https://oauth.tickets-dev.example"
  }

  fun provideRetrofit(
    okHttpBuilder: OkHttpClient.Builder,
    gson: Gson
  ): Retrofit {
    // Each call builds a separate client object from the passed builder. The base URL is fixed
    // here and does not come from getApiUrl.
    return Retrofit.Builder()
      .addConverterFactory(GsonConverterFactory.create(gson))
      .baseUrl("https://app.edna.ru")
      .client(okHttpBuilder.build())
      .build()
  }

  fun provideEdnaOkHttpBuilder(
    ednaInterceptor: ApiKeyInterceptor,
    loggingInterceptor: HttpLoggingInterceptor,
    chuckerInterceptor: ChuckerInterceptor
  ): OkHttpClient.Builder {
    // Chucker is added as a network interceptor, so it records each request as it goes out on the
    // wire, including every redirect hop, after OkHttp has added its own headers.
    return OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .writeTimeout(10, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .callTimeout(60, TimeUnit.SECONDS)
      .addInterceptor(ednaInterceptor)
      .addNetworkInterceptor(chuckerInterceptor)
  }

  fun provideRetrofitService(
    retrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient,
    vpnWarnInterceptor: RateLimitToastInterceptor,
    reviewModeInterceptor: ReviewModeInterceptor
  ): Retrofit {
    // newBuilder keeps the passed client's settings, interceptors and connection pool and appends
    // the two interceptors after the existing ones, so they run last among the application
    // interceptors. The passed client itself is not changed.
    return retrofitBuilder.client(
      okHttpClient.newBuilder().addInterceptor(vpnWarnInterceptor).addInterceptor(reviewModeInterceptor).build()
    )
      .build()
  }

  fun provideNetworkMonitor(
    networkManager: ConnectivityManager
  ): ConnectionChecker {
    return NetworkConnectivityChecker(networkManager)
  }

  fun provideSessionManager(
    appPrefs: AppPreferences,
    analytics: Analytics,
    logoutUseCase: LogoutUseCase
  ): LogoutAction {
    return LogoutHandler(
      appPrefs,
      analytics,
      logoutUseCase
    )
  }

  fun provideImageLoader(
    context: Context,
    okHttpClient: OkHttpClient
  ): ImageLoader {
    // Coil fetches images over the passed client, so that client's timeouts, interceptors and
    // pinning also apply to image requests.
    return ImageLoader.Builder(context)
      .okHttpClient(okHttpClient)
      .build()
  }

  fun provideAuthInterceptor(
    kmpPrefs: SessionStorage
  ): AuthHeaderInterceptor {
    return AuthHeaderInterceptor(kmpPrefs)
  }

  fun provideUserAgentInterceptor(
    appPrefs: AppPreferences
  ): UserAgentInterceptor {
    return UserAgentInterceptor(appPrefs)
  }

  fun provideHeaderWidgetInterceptor(
    headerWidgetKey: String
  ): WidgetKeyInterceptor {
    return WidgetKeyInterceptor(headerWidgetKey)
  }

  fun isSameBaseUrl(
    selectedBaseUrl: String,
    debugBaseUrl: String
  ): Boolean {
    // Plain string equality with no normalizing, so a trailing slash on only one side makes the
    // result false.
    return selectedBaseUrl == debugBaseUrl
  }

  fun provideCertificatePinner(
  ): CertificatePinner {
    // Both pins are for the same wildcard pattern, and a handshake passes if either one matches. A
    // single asterisk covers exactly one subdomain label, so it matches neither the bare domain
    // nor deeper levels, and hosts outside the pattern are not checked.
    return CertificatePinner.Builder()
      .add("*.tickets.example", "sha256/amMeV6gb9QNx0Zf7FtJ19Wa/t2B7KpCF/1n2Js3UuSU=")
      .add("*.tickets.example", "sha256/Sc7wL4FfOw8ued5w3JOSzu5MzB471PfqdyN4hnMYbX4=")
      .build()
  }

  fun provideChuckerInterceptor(
    context: Context
  ): ChuckerInterceptor {
    return ChuckerInterceptor.Builder(context)
      .collector(ChuckerCollector(context))
      .build()
  }

  fun provideLoggingInterceptor(): HttpLoggingInterceptor {
    return HttpLoggingInterceptor().apply {
      // HEADERS logs the request and response lines and their headers, but not the bodies.
      level = HttpLoggingInterceptor.Level.HEADERS
    }
  }

  fun provideSessionInterceptor(
    kmpPrefs: SessionStorage
  ): DomainRewriteInterceptor {
    return DomainRewriteInterceptor(
      kmpPrefs,
      false
    )
  }

  fun provideEventLogger(): EventLogger =
    EventLoggerFactory.create(
      EventLoggerConfig
    )
}
