package favorites.di

import ru.ralvara.feature.favorites.workmanager.AddToFavoriteWorker
import ru.ralvara.feature.favorites.workmanager.DeleteFavoriteWorker

/** Hand-written in place of the generated FavoriteWorkerComponent: sets each worker's fields from the dependencies. */
class DaggerFavoriteWorkerComponent private constructor(private val dependencies: RetailBuilder.Dependencies) :
    FavoriteWorkerComponent, FavoriteWorkerDependencies by dependencies {

    override fun injectAddToFavoriteWorker(worker: AddToFavoriteWorker) {
        worker.toggleUserFavoriteUseCase = dependencies.getToggleUserFavoriteUseCase()
        worker.eventTracker = dependencies.getAppPreferences()
    }

    override fun injectDeleteFavoriteWorker(worker: DeleteFavoriteWorker) {
        worker.toggleUserFavoriteUseCase = dependencies.getToggleUserFavoriteUseCase()
        worker.eventTracker = dependencies.getAppPreferences()
    }

    class Factory {
        fun favoritesComponent(dependencies: RetailBuilder.Dependencies) = Builder(dependencies)
    }

    class Builder(private val dependencies: RetailBuilder.Dependencies) {
        fun build(): FavoriteWorkerComponent = DaggerFavoriteWorkerComponent(dependencies)
    }

    companion object {
        fun factory() = Factory()
    }
}
