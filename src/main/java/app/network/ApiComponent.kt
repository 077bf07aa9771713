package app.network

import app.di9.AppComponent
import app.session.ApiDependencies

interface ApiComponent : ApiDependencies {

    companion object {
        val holder = ApiComponentHolder
    }

    object ApiComponentHolder {

        /**
         * Under PUBLICATION, threads racing on the first read may each run createComponent, but
         * all of them receive the one value stored first.
         */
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
