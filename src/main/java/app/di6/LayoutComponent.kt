/*
 * Exposes one process-wide LayoutComponent, created on the first read of component. Creation
 * builds a DaggerFeatureComponent from the app, API, ObtetecComponent2 and RocketWorkerDispatcher
 * holders, then wraps it in a DaggerUjComponent. Callers only read component.
 */
package app.di6

import app.di9.AppComponent
import app.nordetro.ObtetecComponent2
import app.network.ApiComponent
import app.rocket.dispatch.RocketWorkerDispatcher

interface LayoutComponent : UjProvider {

    companion object ComponentHolder {

        /**
         * With PUBLICATION, threads that race on first access may each run create(), but only the
         * first finished result is stored and returned to every reader.
         */
        private val lazyComponent: LayoutComponent by lazy(LazyThreadSafetyMode.PUBLICATION) { create() }
        /**
         * Forwards to the lazy delegate, so every read after initialization returns the same
         * instance.
         */
        val component: LayoutComponent get() = lazyComponent

        /**
         * Reads AppComponent, ApiComponent, ObtetecComponent2 and RocketWorkerDispatcher on
         * first access to component, so these must be ready by then.
         */
        private fun create() = DaggerUjComponent
            .builder()
            .setModule(
                DaggerFeatureComponent
                    .builder()
                    .setContextModule(AppComponent.holder.component)
                    .setStorageModule(AppComponent.holder.component)
                    .setDispatcherModule(AppComponent.holder.component)
                    .setCacheModule(AppComponent.holder.component)
                    .setConfigModule(ApiComponent.holder.component)
                    .setObtetecServiceHolder(ObtetecComponent2.get())
                    .setRocketServicesProvider(RocketWorkerDispatcher.getInstance())
                    .setSessionModule(AppComponent.holder.component)
                    .build(),
            )
            .build()
    }

    interface LayoutDependencies : UjDependencyProvider
}
