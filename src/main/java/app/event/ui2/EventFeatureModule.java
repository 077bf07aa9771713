package app.event.ui2;

import kotlinx.coroutines.CoroutineScope;

import androidx.annotation.NonNull;

import activity.ActivityInfoSource;
import activity.GetEventInfoByIdUseCase;
import activity.GetIxbeRiaUseCase;
import app.category.GetSearchCategoriesUseCase;
import deeplink.DeepLinkHandler;
import app.ralvara.settings.SessionStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EventFeatureModule implements Factory {
    /**
     * Passes the arguments through, in the same order, to
     * EventModule.INSTANCE.createDeepLinkHandler. A null result throws NullPointerException
     * from checkNotNullFromProvides instead of reaching the caller.
     */
    @NonNull
    public static DeepLinkHandler provideDeepLinkHandler(@NonNull CoroutineScope appScope, @NonNull SessionStorage storage, @NonNull GetIxbeRiaUseCase getIxbeRiaUseCase, @NonNull GetSearchCategoriesUseCase catalog, @NonNull GetEventInfoByIdUseCase getEventInfoByIdUseCase, @NonNull ActivityInfoSource info){
        return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.createDeepLinkHandler(appScope, storage, getIxbeRiaUseCase, catalog,getEventInfoByIdUseCase,info));
    }
}
