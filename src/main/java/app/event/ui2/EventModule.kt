/*
 * Builds event-screen objects by hand: a plain ViewModel factory, and a deep-link handler
 * assembled from an app coroutine scope, session storage and several lookup use cases.
 */
package app.event.ui2

import kotlinx.coroutines.CoroutineScope
import activity.ActivityInfoSource
import activity.GetEventInfoByIdUseCase
import activity.GetIxbeRiaUseCase
import androidx.lifecycle.ViewModelProvider
import app.category.GetSearchCategoriesUseCase
import deeplink.DeepLinkHandler
import router.DeepLinkHandlerImpl
import app.ralvara.settings.SessionStorage

object EventModule {

    // ViewModel factories
    fun createViewModelFactory(): ViewModelProvider.Factory {
        // NewInstanceFactory creates each ViewModel through its no-argument constructor, so
        // ViewModels that need constructor arguments cannot come from it.
        return ViewModelProvider.NewInstanceFactory()
    }

    /**
     * Builds a new handler on every call; nothing is cached here, so callers keep the instance
     * they need.
     */
    fun createDeepLinkHandler(

       appScope: CoroutineScope,
       kmpPrefs: SessionStorage,
       getIxbeRiaUseCase: GetIxbeRiaUseCase,
       getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
       getEventInfoByIdUseCase: GetEventInfoByIdUseCase,
       getActivityInfoByIdUseCase: ActivityInfoSource

   ): DeepLinkHandler {
       // Arguments are positional and follow DeepLinkHandler's order, not this function's
       // parameter order. getIxbeRiaUseCase goes last.
       return DeepLinkHandlerImpl(
           appScope,
           kmpPrefs,
           getSearchCategoriesUseCase,
           getEventInfoByIdUseCase,
           getActivityInfoByIdUseCase,
           getIxbeRiaUseCase
       )
   }
}
