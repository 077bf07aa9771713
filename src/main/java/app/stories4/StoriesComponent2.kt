/*
 * A Dagger component that injects the two stories fragments and the viewed-stories worker and
 * exposes StoriesApiHolder. It depends on StoriesFeatureDependencies, which is built from the
 * app-wide holders, FavoriteWorkerComponent and the deep link handler passed to init. init must
 * run before get. Otherwise value reads an uninitialized lateinit property, which throws
 * UninitializedPropertyAccessException, and the lazy retries on the next access because nothing
 * was cached.
 */
package app.stories4

import app.deeplink.DeepLinkComponent as ApplinkHandlerApi
import app.di9.AppComponent
import app.network.ApiComponent
import dagger.Component
import favorites.di.FavoriteWorkerComponent
import ru.ralvara.feature.stories.ui.StoriesFragment
import ru.ralvara.feature.stories.ui.StoryDisplayFragment
import ru.ralvara.feature.stories.workers.SendViewedStoriesWorker

@Component(dependencies = [StoriesFeatureDependencies::class])
interface StoriesComponent2 : StoriesApiHolder {
    fun inject(fragment: StoryDisplayFragment)

    fun inject(fragment: StoriesFragment)

    fun inject(worker: SendViewedStoriesWorker)

    @Component.Builder
    interface Builder {
        fun dependencies(dependencies: StoriesFeatureDependencies): Builder
        fun build(): StoriesComponent2
    }

    companion object {
        private lateinit var component: StoriesComponent2
        /**
         * Once read successfully, this caches the component. That is consistent with init, because
         * init never replaces a component that is already set.
         */
        val value: Lazy<StoriesComponent2> = lazy { component }

        fun get(): StoriesComponent2 = value.value

        /**
         * The method is synchronized so that two concurrent first calls cannot build two
         * components.
         */
        @Synchronized
        fun init(applinkHandlerApi: ApplinkHandlerApi): StoriesComponent2 {
            // A repeated call ignores its applinkHandlerApi argument and returns the component
            // built by the first call.
            if (::component.isInitialized) {
                return component
            }
            return DaggerStoriesComponent2.builder()
                .dependencies(DaggerStoriesDependenciesComponent.builder()
                    .setAppModule(AppComponent.holder.component)
                    .setStorageModule(AppComponent.holder.component)
                    .coreApi(AppComponent.holder.component)
                    .analytics(AppComponent.holder.component)
                    .networkApi(ApiComponent.holder.component)
                    .retrofitApi(ApiComponent.holder.component)
                    .favoriteWorkerComponent(FavoriteWorkerComponent.getComponent())
                    .applinkHandlerApi(applinkHandlerApi)
                    .resourcesApi(AppComponent.holder.component)
                    .build())
                .build()
                .also {
                    // Storing the component here makes the next init return it and lets get read
                    // it.
                    component = it
                }
        }
    }
}
