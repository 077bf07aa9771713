package favorites.di

import app.di9.AppComponentHolder
import network.ApiComponentHolder
import rocket.RocketWorkerDispatcherHolder
import ru.ralvara.feature.favorites.workmanager.AddToFavoriteWorker
import ru.ralvara.feature.favorites.workmanager.DeleteFavoriteWorker

interface FavoriteWorkerComponent : FavoriteWorkerDependencies {

    interface FavoriteWorkerInjector : WorkerMembersInjector

    fun injectAddToFavoriteWorker(worker: AddToFavoriteWorker)

    fun injectDeleteFavoriteWorker(worker: DeleteFavoriteWorker)

    companion object FavoriteWorkerComponentHolder {

        // PUBLICATION lets concurrent first calls each build a component, but all callers get the
        // single stored value.
        private val componentLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // One app component fills all six dependency slots; the API component and the worker
            // dispatcher come from their own holders.
            DaggerFavoriteWorkerComponent.factory().favoritesComponent(
                RetailBuilder.builder()
                    .dependencies1(AppComponentHolder.getAppComponent())
                    .dependencies2(AppComponentHolder.getAppComponent())
                    .dependencies3(AppComponentHolder.getAppComponent())
                    .dependencies4(AppComponentHolder.getAppComponent())
                    .dependencies5(AppComponentHolder.getAppComponent())
                    .apiComponent(ApiComponentHolder.getApiComponent())
                    .rocketWorkerDispatcher(RocketWorkerDispatcherHolder.getRocketWorkerDispatcher())
                    .dependencies6(AppComponentHolder.getAppComponent())
                    .build()
            ).build()
        }

        // Workers call this to get the shared component before injecting themselves.
        fun getComponent(): FavoriteWorkerComponent {
            return componentLazy.value
        }

    }
}
