/*
 * Builds the API-layer Dagger graph from the app component, passed both as AppDependencies and as
 * PreferencesDependencies, together with the interceptor module. ApiComponentHolder caches it the
 * same way UiComponentHolder caches its graph, and UiComponent's builder reads it for six slots.
 */
package app.network

import app.di.PreferencesDependencies
import app.di9.AppComponent
import app.session.ApiDependencies
import app.session.ConnectivityDependencies
import app.session.InterceptorsDependencies
import app.session.NetworkDependencies
import app.session.RetrofitDependencies
import app.session.SessionDependencies
import Ah.ConfigModule
import dagger.Component
import dagger.Module
import dagger.Provides

@Component(dependencies = [AppDependencies::class, PreferencesDependencies::class], modules = [ApiComponent.InterceptorsModule::class])
interface ApiComponent : ApiDependencies, NetworkDependencies, SessionDependencies, InterceptorsDependencies, ConfigModule,
    ConnectivityDependencies, RetrofitDependencies, shared.AuthModule, shared.ConfigModule {

    /** The two interceptors the Retail Rocket clients take, as NetworkModule builds them. */
    @Module
    object InterceptorsModule {
        @Provides
        fun loggingInterceptor() = NetworkModule.provideLoggingInterceptor()

        /**
         * This binding is unscoped, so each request reads the app component's context again and
         * gets a new interceptor, and the app graph must be available at that point.
         */
        @Provides
        fun chuckerInterceptor() = NetworkModule.provideChuckerInterceptor(AppComponent.holder.component.getContext())
    }

    companion object {
        val holder = ApiComponentHolder
    }

    object ApiComponentHolder {

        val lazyComponent: Lazy<ApiComponent> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            createComponent()
        }

        val component: ApiComponent
            get() = lazyComponent.value

        @JvmStatic
        fun createComponent(): ApiComponent {
            val appHolder = AppComponent.holder
            return DaggerApiComponent.builder()
                .appDependencies(appHolder.component)
                .preferencesDependencies(appHolder.component)
                .build()
        }
    }
}
