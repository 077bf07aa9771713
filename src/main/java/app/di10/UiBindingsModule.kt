package app.di10

import android.content.Context
import apiresult.ApiUrls
import app.stories4.StoriesModule
import coil.ImageLoader
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import redirect.FlocktoryApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import services.CitySearchPort
import services.GetWidgetSettingsUseCase
import services.PushManager
import services.PushManagerImpl
import storiesapi.StoriesApi

// The app-wide services CoreComponent resolves from Koin, and the services the view models take.
val uiBindingsModule: Module = module {
    single { OkHttpClient() }
    // Image requests go through the shared client, as NetworkModule.provideImageLoader builds it.
    single { ImageLoader.Builder(get<Context>()).okHttpClient(get<OkHttpClient>()).build() }
    // Every call names its full url, so the base url only completes the builder.
    single<FlocktoryApi> {
        Retrofit.Builder().baseUrl(ApiUrls.baseUrl + "/").client(get()).build().create(FlocktoryApi::class.java)
    }
    // As the stories graph (DaggerStoriesDependenciesComponent) builds it, with the app graph's plain Gson.
    single<StoriesApi> {
        StoriesModule.storiesApi(
            Retrofit.Builder().baseUrl(ApiUrls.baseUrl + "/").addConverterFactory(GsonConverterFactory.create(Gson())).build()
        )
    }
    factoryOf(::GetWidgetSettingsUseCase)
    factoryOf(::CitySearchPort)
    factoryOf(::PushManagerImpl) bind PushManager::class
}
