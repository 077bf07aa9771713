/*
 * Exposes one process-wide app component, built lazily by the generated Dagger builder from the
 * API and platform components, through getComponent.
 */
package app.di

import app.network.ApiComponent
import platform.PlatformComponent

internal interface AppComponent : ZeroDateSelectionState {

    interface ComponentBase : SeatingZeroLicensLoadingState

    companion object ComponentProvider {

        /**
         * With PUBLICATION, several threads may run the builder, but every caller receives the
         * first stored instance.
         */
        private val lazyComponent = lazy(LazyThreadSafetyMode.PUBLICATION) {
            DaggerAppComponent.builder()
                .dependencies(
                    DependenciesBuilder.builder()
                        .apiComponent(ApiComponent.getComponent())
                        .appComponent(PlatformComponent.component())
                        .build()
                ).build()
        }

        fun getComponent(): AppComponent = lazyComponent.value
    }

}
