package app.event.ui2

import app.config.ConfigProvider
import app.di.AppComponent2
import app.di9.AppComponent
import app.network.ApiComponent
import app.di2.Container
import app.nordetro.ObtetecComponent
import app.rocket.dispatch.RocketWorkerDispatcher
import app.stories4.StoriesComponent
import favorites.di.FavoriteWorkerComponent
import ru.ralvara.feature.event.ui.fragments.NewEventFragment
import ru.ralvara.feature.event.ui.fragments.ScheduleCalendarFragment
import ru.ralvara.feature.event.ui.fragments.ScheduleFragment

interface EventUiInjector {
    fun injectSchedule(fragment: ScheduleFragment)
    fun injectCalendar(fragment: ScheduleCalendarFragment)
    fun injectNewEvent(fragment: NewEventFragment)

    interface EventUiDependencies : EventDependencyAccessors

    object  ComponentHolder{
        /**
         * PUBLICATION mode lets several threads run createComponent at once on first access, and
         * all of them get the first stored result. createComponent must therefore tolerate running
         * more than once.
         */
        private val  lazyComponent : Lazy<EventUiInjector> = lazy(LazyThreadSafetyMode.PUBLICATION){
            createComponent()
        }
        val component:EventUiInjector
                get()=lazyComponent.value

        private fun createComponent() : EventUiInjector{

            val scheduleBuilder=  EventScheduleComponent.builder()
            val dependenciesBuilder=   EventDependenciesComponent.builder()
            val appComponent= AppComponent.holder.component
            // The first six modules all get the same context from AppComponent.holder. The rest
            // read other holders, so the first access to component also touches all of those
            // holders.
            val dependencies =dependenciesBuilder.setResourceModule(appComponent.getContext())
                .setCacheModule(appComponent.getContext())
                .setNetworkModule(appComponent.getContext())
                .setStorageModule(appComponent.getContext())
                .setAnalyticsModule(appComponent.getContext())
                .setPricingModule(appComponent.getContext())
                .setNotificationModule(FavoriteWorkerComponent.getComponent())
                .setAuthModule(ApiComponent.holder.component)
                .setConfigModule(ConfigProvider.component)
                .setEventModule(StoriesComponent.getComponent(AppComponent2.component))
                .setPaymentModule(ObtetecComponent.component)
                .setTicketModule(RocketWorkerDispatcher.getInstance())
                .setLocationModule(Container.component)
                .build()

            // The schedule component only gets its dependencies through this call, so the
            // dependencies must be fully built first.
            val component: EventUiInjector =scheduleBuilder.setDependencies(dependencies)
                .build()

            return component
        }
    }
    /**
     * Alias so callers can write EventUiInjector.holder.component.
     */
    companion object{
        val holder =ComponentHolder
    }
}
