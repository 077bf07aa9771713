/*
 * Holds the single application Dagger component, which is built lazily from the core component's
 * dependencies and the API component. PUBLICATION mode lets concurrent first callers each run
 * buildComponent, but only one result is stored and then returned to every caller.
 */
package app.di

import app.core.CoreComponent
import app.deeplink.DeepLinkComponent
import app.network.ApiComponent

internal interface AppComponent : DeepLinkComponent {

    companion object AppComponentHolder {
        // Built once on first access and shared afterwards.
        private val componentLazy: Lazy<AppComponent> =
            lazy(LazyThreadSafetyMode.PUBLICATION) { buildComponent() }

        fun getComponent(): AppComponent {
            return componentLazy.value
        }

        /**
         * This method is public, so calling it directly creates a new component that bypasses the
         * shared instance.
         */
        fun buildComponent(): AppComponent {
            val builder = DaggerAppComponent.builder()
            val coreHolder = CoreComponent
            // Each of the three dependency slots is filled by a separate call to
            // CoreComponent.instance().
            return builder.contextDependencies(coreHolder.instance())
                .appScopeDependencies(coreHolder.instance())
                .apiComponent(ApiComponent.get())
                .errorHandlerDependencies(coreHolder.instance())
                .build()
        }
    }
}
