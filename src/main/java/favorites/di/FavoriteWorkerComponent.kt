/*
 * Dagger component that injects dependencies into the add-favorite and delete-favorite workers,
 * built once and shared through its companion holder. The holder fills the builder with
 * AppComponent's component for six dependency slots, ApiComponent's component and the
 * RocketWorkerDispatcher instance.
 */
package favorites.di

import app.di9.AppComponent
import app.network.ApiComponent
import app.rocket.dispatch.RocketWorkerDispatcher
import ru.ralvara.feature.favorites.workmanager.AddToFavoriteWorker
import ru.ralvara.feature.favorites.workmanager.DeleteFavoriteWorker

interface FavoriteWorkerComponent : FavoriteWorkerDependencies {

    interface FavoriteWorkerInjector : WorkerMembersInjector

    fun injectAddToFavoriteWorker(worker: AddToFavoriteWorker)

    fun injectDeleteFavoriteWorker(worker: DeleteFavoriteWorker)

    companion object FavoriteWorkerComponentHolder {

        // PUBLICATION mode lets concurrent first calls each run this block, but every caller
        // receives the first value stored.
        private val componentLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
            DaggerFavoriteWorkerComponent.factory().favoritesComponent(
                RetailBuilder.builder()
                    .dependencies1(AppComponent.holder.component)
                    .dependencies2(AppComponent.holder.component)
                    .dependencies3(AppComponent.holder.component)
                    .dependencies4(AppComponent.holder.component)
                    .dependencies5(AppComponent.holder.component)
                    .apiComponent(ApiComponent.holder.component)
                    .rocketWorkerDispatcher(RocketWorkerDispatcher.getInstance())
                    .dependencies6(AppComponent.holder.component)
                    .build()
            ).build()
        }

        // Returns the same component on every call once the lazy value is set.
        fun getComponent(): FavoriteWorkerComponent {
            return componentLazy.value
        }

    }
}
