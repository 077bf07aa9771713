/*
 * Gathers into one interface non-null getters for the event feature's collaborators, from the
 * Android Context and FirebaseRemoteConfig to use cases, data sources and a CoroutineScope. An
 * implementation must return a non-null value from every getter, and the interface says nothing
 * about caching, so whether repeated calls share an instance is left to the implementation.
 */
package app.event.ui2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import androidx.annotation.NonNull;

import activity.ActivityInfoSource;
import activity.EventIxbeRiaSource;
import activity.GetEventInfoByIdUseCase;
import activity.GetIxbeRiaUseCase;
import activity.BrataTecSource;
import analytics.Analytics;
import app.api.EvroTor;
import app.category.GetSearchCategoriesUseCase;
import app.flags.PlaybackControl;
import app.obtetec.Obtetec;
import app.images.FavoritesManager;
import app.ralvara.settings.SessionStorage;
import app.orders.KameleoonSource;
import app.reviews2.ReviewsApi;
import kotlinx.serialization.json.Json;
import preferences.AppPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Declares the same nineteen non-null getters that EventDependenciesImpl implements, each named
 * by the type it returns.
 */
public interface EventDependencyAccessors {
    /**
     * Declaration order differs from EventDependenciesImpl's; Java matches interface methods by
     * name and signature, so the order carries no meaning.
     */
    @NonNull PlaybackControl getPlaybackControl();
    @NonNull Context getContext();
    @NonNull AppPreferences getAppPreferences();
    @NonNull Analytics getAnalytics();
    @NonNull SessionStorage getSessionStorage();
    @NonNull KameleoonSource getKameleoonSource();
    @NonNull EvroTor getEvroTor();
    @NonNull EventIxbeRiaSource getEventIxbeRiaSource();
    @NonNull GetSearchCategoriesUseCase getSearchCategoriesUseCase();
    @NonNull FirebaseRemoteConfig getConfig();
    @NonNull FavoritesManager getFavoritesManager();
    @NonNull GetIxbeRiaUseCase getIxbeRiaUseCase();
    /**
     * The scope is handed out as is; lifetime of work launched in it is governed by whoever owns
     * the scope.
     */
    @NonNull CoroutineScope getCoroutineScope();
    @NonNull GetEventInfoByIdUseCase getEventInfoByIdUseCase();
    @NonNull Obtetec getObtetec();
    @NonNull Json getJson();
    @NonNull BrataTecSource getBrataTecSource();
    @NonNull ReviewsApi getReviewsApi();
    @NonNull ActivityInfoSource getActivityInfoSource();
}
