/*
 * Dagger module that binds the DeepLinkHandler interface to the router package's
 * DeepLinkHandlerImpl, built from the application scope, session storage and four lookup use
 * cases. The parameters arrive in a different order from the constructor arguments, so the
 * explicit call sets the mapping, and a change to the constructor means updating this call.
 */
package app.di

import activity.ActivityInfoSource
import activity.GetEventInfoByIdUseCase
import activity.GetIxbeRiaUseCase
import app.category.GetSearchCategoriesUseCase
import deeplink.DeepLinkHandler
import router.DeepLinkHandlerImpl
import app.ralvara.settings.SessionStorage
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
object SearchModule {

    @Provides
    fun provideSearchComponent(
        appScope: CoroutineScope,
        kmpPrefs: SessionStorage,
        getIxbeRiaUseCase: GetIxbeRiaUseCase,
        getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
        getEventInfoByIdUseCase: GetEventInfoByIdUseCase,
        getActivityInfoByIdUseCase: ActivityInfoSource,
    ): DeepLinkHandler {
        return DeepLinkHandlerImpl(appScope, kmpPrefs, getSearchCategoriesUseCase, getEventInfoByIdUseCase, getActivityInfoByIdUseCase, getIxbeRiaUseCase)
    }
}
