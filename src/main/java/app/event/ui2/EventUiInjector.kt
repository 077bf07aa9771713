/*
 * Exposes one lazily built component that injects the schedule, calendar and new-event fragments.
 * On the first read of component, ComponentHolder fills a dependencies component from the app
 * graph, core services, Koin-resolved sources and several other holders, then hands it to the
 * schedule component builder. PUBLICATION mode lets concurrent first reads each run
 * createComponent, but every caller then sees the one value that was published first.
 */
package app.event.ui2

import activity.BrataTecSource
import activity.EventIxbeRiaSource
import app.di2.Container
import app.di5.CoreComponent
import app.di9.AppComponent
import app.nordetro.ObtetecComponent2
import app.rocket.dispatch.RocketWorkerDispatcher
import app.stories4.StoriesComponent2
import core.ResourceModule
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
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
         * Because the build can run more than once under contention, the holder calls inside
         * createComponent, such as StoriesComponent2.init, may also run more than once.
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
            val core = CoreComponent.holder.component
            // The app graph serves as the cache, context and session modules; the others are
            // read from the app graph, the core services and Koin. The rest read other holders,
            // so the first access to component also touches all of those holders.
            val dependencies =dependenciesBuilder.setResourceModule(EventSources)
                .setCacheModule(appComponent)
                .setContextModule(appComponent)
                .setSessionModule(appComponent)
                .setAnalyticsModule { appComponent.getJson() }
                .setPricingModule { appComponent.getAnalytics() }
                .setNotificationModule { core.getFavoritesManager() }
                .setAuthModule { core.getFirebaseRemoteConfig() }
                .setConfigModule { core.getPlaybackControl() }
                .setStoriesApiHolder(StoriesComponent2.init(appComponent))
                .setObtetecServiceHolder(ObtetecComponent2.get())
                .setRocketServicesProvider(RocketWorkerDispatcher.getInstance())
                .setAppDependencies(Container.component)
                .build()

            // The built schedule component is returned as the injector itself, so it is what
            // implements the three inject methods.
            val component: EventUiInjector =scheduleBuilder.setDependencies(dependencies)
                .build()

            return component
        }
    }
    /** The app scope, and the event's dates and tariffs sources as Koin binds them. */
    private object EventSources : ResourceModule, KoinComponent {
        /**
         * Returns whatever the app graph's getStorageModule yields, looked up through the holder
         * on every call rather than stored.
         */
        override fun getCoroutineScope() = AppComponent.holder.component.getStorageModule()
        /**
         * Each call resolves from Koin's global context and throws if Koin is not started or has
         * no matching definition.
         */
        override fun getEventIxbeRiaSource(): EventIxbeRiaSource = get()
        override fun getBrataTecSource(): BrataTecSource = get()
    }

    companion object{
        /**
         * Lets callers write EventUiInjector.holder.component, matching the holder pattern of the
         * app and core graphs.
         */
        val holder =ComponentHolder
    }
}
