/*
 * Dagger module of provider methods without scope annotations, so each injection calls the method
 * again and gets a new object. Use cases, session storage, the application coroutine scope and its
 * exception handler go into the lifecycle listener and the deep-link handler. The Android Context
 * feeds the context helper, the calendar writer and the w3.N_2 binding.
 */
package app.di

import activity.ActivityInfoSource
import activity.GetEventInfoByIdUseCase
import activity.GetIxbeRiaUseCase
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calendar.CalendarManager
import app.category.GetSearchCategoriesUseCase
import app.deeplink.impl.DeepLinkHandlerImpl
import app.obtetec.ObtetecApi
import app.format.ContextUtils
import app.helpers.ContextHelper
import app.platform.CalendarEventWriter
import app.platform.CalendarReader
import app.platform.ClockProvider
import app.platform.ExternalLinkHandler
import app.ralvara.settings.SessionStorage
import app.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import ru.ralvara.ApplicationLifecycleListener
import user.sync.LoadProfileUseCase

@Module
object AppModule {

    /**
     * The listener gets the profile loader, session storage, scope and error handler, and a new
     * listener is built for each injection.
     */
    @Provides
    fun provideApplicationLifecycleListener(
        loadProfileUseCase: LoadProfileUseCase,
        kmpPrefs: SessionStorage,
        appScope: CoroutineScope,
        errorHandler: CoroutineExceptionHandler,
    ): ApplicationLifecycleListener {
        return ApplicationLifecycleListener(loadProfileUseCase, kmpPrefs, appScope, errorHandler)
    }

    /**
     * This binds the concrete DeepLinkHandlerImpl from app.deeplink.impl rather than an interface.
     * The parameters arrive in a different order from the constructor's arguments, so any
     * reordering must be checked against that constructor.
     */
    @Provides
    fun provideSearchInteractor(
        appScope: CoroutineScope,
        kmpPrefs: SessionStorage,
        getIxbeRiaUseCase: GetIxbeRiaUseCase,
        getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
        getEventInfoByIdUseCase: GetEventInfoByIdUseCase,
        getActivityInfoByIdUseCase: ActivityInfoSource,
    ): DeepLinkHandlerImpl {
        return DeepLinkHandlerImpl(appScope, kmpPrefs, getSearchCategoriesUseCase, getEventInfoByIdUseCase, getActivityInfoByIdUseCase, getIxbeRiaUseCase)
    }

    @Provides
    fun provideExternalLinkHandler(): ExternalLinkHandler {
        return ExternalLinkHandler()
    }

    @Provides
    fun provideContextHelper(context: Context): ContextHelper {
        return ContextHelper(context)
    }

    /**
     * The writer and the reader both receive the CalendarManager from the graph, so they work on
     * whatever instance that binding supplies.
     */
    @Provides
    fun provideCalendarEventWriter(context: Context, calendarManager: CalendarManager): CalendarEventWriter {
        return CalendarEventWriter(context, calendarManager)
    }

    @Provides
    fun provideCalendarReader(calendarManager: CalendarManager): CalendarReader {
        return CalendarReader(calendarManager)
    }

    /**
     * Retrofit requires the base URL to end with "/"; relative endpoint paths in ObtetecApi
     * resolve against it. A new Retrofit instance is built per injection.
     */
    @Provides
    fun provideObtetecApi(): ObtetecApi {
        return Retrofit.Builder()
            .baseUrl("https://obtetec.com/")
            .build()
            .create(ObtetecApi::class.java)
    }

    /**
     * Unscoped, so each consumer gets its own ClockProvider.
     */
    @Provides
    fun provideClock(): ClockProvider {
        return ClockProvider()
    }

    @Provides
    fun provideViewModelFactory(
        viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
    ): ViewModelProvider.Factory {
        return ViewModelFactory(viewModels)
    }

    /**
     * The binding type is w3.N_2, and its value comes from ContextUtils.getWorkManager(context);
     * every injection of that type receives this result.
     */
    @Provides
    fun provideContextService(context: Context): w3.N_2 {
        return ContextUtils.getWorkManager(context)
    }
}
