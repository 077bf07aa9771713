package app.di6

import app.di9.AppComponent
import app.nordetro.ObtetecComponent2
import app.network.ApiComponent
import app.rocket.dispatch.RocketWorkerDispatcher

interface LayoutComponent : LayoutProvider {

    companion object ComponentHolder {

        /**
         * PUBLICATION lets racing threads each run create(), but all of them get the first stored
         * instance, so create() must tolerate running more than once.
         */
        private val lazyComponent: LayoutComponent by lazy(LazyThreadSafetyMode.PUBLICATION) { create() }
        val component: LayoutComponent get() = lazyComponent

        /**
         * Reads AppComponent, ApiComponent, ObtetecComponent2 and RocketWorkerDispatcher on
         * first access to component, so these must be ready by then.
         */
        private fun create() = DaggerLayoutComponent
            .builder()
            .setModule(
                module = DaggerFeatureComponent
                    .builder()
                    .setNetworkModule(networkDependencies = AppComponent.holder.component)
                    .setStorageModule(storageDependencies = AppComponent.holder.component)
                    .setDispatcherModule(dispatcherDependencies = AppComponent.holder.component)
                    .setCacheModule(cacheDependencies = AppComponent.holder.component)
                    .setConfigModule(configDependencies = ApiComponent.holder.component)
                    .setAuthModule(authDependencies = ObtetecComponent2.obtetecModule)
                    .setAnalyticsModule(analyticsDependencies = RocketWorkerDispatcher.analyticsModule)
                    .setSessionModule(sessionDependencies = AppComponent.holder.component)
                    .build(),
            )
            .build()
    }

    interface LayoutDependencies : LayoutDependencyProvider
}
