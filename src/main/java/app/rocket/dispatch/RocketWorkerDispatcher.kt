/*
 * Declares the receiver for Retail Rocket worker objects, with one dispatch method per worker
 * type, and exposes a single shared instance through the companion. The instance is created on the
 * first getInstance call by building a RocketServicesComponent whose core dependencies are taken
 * from the AppComponent and ApiComponent holders, so both holders must be ready before that first
 * call. Implementations also act as a RocketServicesProvider.
 */
package app.rocket.dispatch

import app.di9.AppComponent
import app.network.ApiComponent
import ru.ralvara.feature.retail.rocket.workers.DeleteSubscriptionWorker
import ru.ralvara.feature.retail.rocket.workers.SetCustomerWorker
import ru.ralvara.feature.retail.rocket.workers.SetProfileWorker
import ru.ralvara.feature.retail.rocket.workers.TrackAddToCartWorker
import ru.ralvara.feature.retail.rocket.workers.TrackCategoryViewWorker
import ru.ralvara.feature.retail.rocket.workers.TrackDeliveryWorker
import ru.ralvara.feature.retail.rocket.workers.TrackOrderWorker
import ru.ralvara.feature.retail.rocket.workers.TrackRecomBlockViewedWorker
import ru.ralvara.feature.retail.rocket.workers.TrackRecomTapWorker
import ru.ralvara.feature.retail.rocket.workers.TrackTapWorker
import ru.ralvara.feature.retail.rocket.workers.TrackViewWorker
import ru.ralvara.feature.retail.rocket.workers.WelcomeSequenceWorker

/** Интерфейс, принимающий воркеры Retail Rocket. */
interface RocketWorkerDispatcher : RocketServicesProvider {
    companion object RocketDispatcherHolder {
        /**
         * PUBLICATION mode lets threads that race on first access each run createDispatcher, but
         * only the first stored result is returned from then on, and any other component built
         * during the race is discarded.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { createDispatcher() }
        fun getInstance(): RocketWorkerDispatcher = instanceLazy.value

        /**
         * Called only from the lazy initializer, possibly more than once under concurrent first
         * access. AppComponent's component fills four dependency slots and ApiComponent's fills
         * the other two.
         */
        private fun createDispatcher(): RocketWorkerDispatcher {
            // The built component is returned as a RocketWorkerDispatcher, so the component type
            // must implement this interface.
            return RocketServicesComponent.builder()
                .dependencies(
                    CoreDependenciesComponent.builder()
                        .contextModule(AppComponent.holder.component)
                        .cacheModule(AppComponent.holder.component)
                        .storageModule(AppComponent.holder.component)
                        .authModule(ApiComponent.holder.component)
                        .configModule(ApiComponent.holder.component)
                        .sessionModule(AppComponent.holder.component)
                        .build()
                )
                .build()
        }
    }

    /**
     * Each dispatch method accepts exactly one worker type, so adding a worker means adding a
     * method here and implementing it in every implementation.
     */
    fun dispatchSetProfile(worker: SetProfileWorker)
    fun dispatchWelcomeSequence(worker: WelcomeSequenceWorker)
    fun dispatchTrackRecomTap(worker: TrackRecomTapWorker)
    fun dispatchTrackOrder(worker: TrackOrderWorker)
    fun dispatchTrackDelivery(worker: TrackDeliveryWorker)
    fun dispatchDeleteSubscription(worker: DeleteSubscriptionWorker)
    fun dispatchTrackCategoryView(worker: TrackCategoryViewWorker)
    fun dispatchSetCustomer(worker: SetCustomerWorker)
    fun dispatchTrackAddToCart(worker: TrackAddToCartWorker)
    fun dispatchTrackRecomBlockViewed(worker: TrackRecomBlockViewedWorker)
    fun dispatchTrackTap(worker: TrackTapWorker)
    fun dispatchTrackView(worker: TrackViewWorker)

    /**
     * Adds no members of its own beyond RocketDependencies.
     */
    interface RocketDispatcherSubscriber : RocketDependencies
}
